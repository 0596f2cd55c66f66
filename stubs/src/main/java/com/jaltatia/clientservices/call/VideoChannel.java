// Stand-in for the client SDK's video channel of a call, see README.
package com.jaltatia.clientservices.call;

public class VideoChannel {
    private final int channelId;
    private final boolean enabled;
    private final MediaDirection requestedDirection;
    private final MediaDirection negotiatedDirection;
    private final VideoDisabledReason disabledReason;

    /** A channel with only an id: not yet negotiated. */
    public VideoChannel(int channelId) {
        this(channelId, false, MediaDirection.UNDEFINED, MediaDirection.UNDEFINED, null);
    }

    public VideoChannel(int channelId, boolean enabled, MediaDirection requestedDirection,
                        MediaDirection negotiatedDirection, VideoDisabledReason disabledReason) {
        this.channelId = channelId;
        this.enabled = enabled;
        this.requestedDirection = requestedDirection;
        this.negotiatedDirection = negotiatedDirection;
        this.disabledReason = disabledReason;
    }

    public int getChannelId() {
        return channelId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public MediaDirection getRequestedDirection() {
        return requestedDirection;
    }

    public MediaDirection getNegotiatedDirection() {
        return negotiatedDirection;
    }

    public VideoDisabledReason getDisabledReason() {
        return disabledReason;
    }
}
