/*
 * Decides whether a video mute toggle on a call should block or unblock the user's video, and
 * carries this out through the VoipVideoCallMuteListener or, for a conference participant, through
 * a CallUtil network unblock. For a conference that allows retrieving the participant list, it
 * first looks up and caches the local participant and tries the unblock cases. If none applies, it
 * decides by the first video channel's negotiated direction alone. When a network unblock is not
 * yet allowed, a call listener retries it on each capability change.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.voip.media.VideoUXManager;
import com.jaltatia.android.flare.voip.session.VideoCaptureManager;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallCompletionHandler;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.MediaDirection;
import com.jaltatia.clientservices.call.VideoChannel;
import com.jaltatia.clientservices.call.VideoMode;
import com.jaltatia.clientservices.call.conference.ActiveParticipant;
import com.jaltatia.clientservices.call.conference.ActiveParticipantListener;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.List;

import javax.inject.Inject;

/**
 * This class is used to handle VoIP video mute/unmute on a {@link Call}
 */

public class VoipVideoCallController {

    /**
     * Set by VoipVideoCallController_MembersInjector, which writes the field directly. It stays
     * null on an instance that was never injected, and toggleVideoMute checks for that before
     * starting capture.
     */
    @Inject
    protected VideoCaptureManager videoCaptureManager;
    @Inject
    protected VideoUXManager videoUXManager;

    /**
     * Cached local participant, filled by getLocalUser and read by the call listener and the
     * success handler of the video mode request.
     */
    private ActiveParticipant localUser;

    private Call localUserCall;

    private static final Logger LOGGER = LoggerFactory.getLogger(VoipVideoCallController.class);

    private VoipVideoCallMuteListener voipVideoCallMuteListener;

    /**
     * Static, so newInstance shares one controller among all its callers; nothing in this class
     * resets it.
     */
    private static VoipVideoCallController instance;

    /**
     * Added to a call only after its video mode becomes SEND_RECEIVE, and removed once the network
     * unblock is allowed; each capability change in between retries the unblock.
     */
    private BaseCallListener callListener = new BaseCallListener() {
        @Override
        public void onCallCapabilitiesChanged(Call call) {
            unblockVideoForParticipant(localUser, call);
        }
    };

    public VoipVideoCallController(VoipVideoCallMuteListener listener) {
        voipVideoCallMuteListener = listener;
    }

    /**
     * Creates the controller on the first call only. The listener argument is used only then, and
     * later calls return the existing controller with its first listener.
     */
    public static VoipVideoCallController newInstance(VoipVideoCallMuteListener listener) {
        if (instance == null) {
            instance = new VoipVideoCallController(listener);
        }
        return instance;
    }

    /**
     * Requires getLocalUser to have found a participant first, since localUser is null until then.
     */
    public void addListener(ActiveParticipantListener listener) {
        localUser.addListener(listener);
    }

    public void removeListener(ActiveParticipantListener listener) {
        localUser.removeListener(listener);
    }

    public void toggleVideoMute(final Call call) {
        List<VideoChannel> channels = call.getVideoChannels();
        // With no video channel the toggle does nothing; otherwise only the first channel is
        // examined.
        if (!channels.isEmpty()) {
            VideoChannel videoChannel = channels.get(0);
            MediaDirection negotiatedDirection = videoChannel.getNegotiatedDirection();
            MediaDirection requestedDirection = videoChannel.getRequestedDirection();

            boolean shouldUseParticipantAPI = call.getConference() != null && call.getConference().getRetrieveParticipantListCapability().isAllowed();
            if (shouldUseParticipantAPI) {
                //If there is a mechanism to unblockNetworkVideo, we unblock it or continue blocking
                ActiveParticipant localUser = getLocalUser(call);
                // getLocalUser also stores its result in the field, so this local and the field
                // name the same participant. A null result skips to the direction-based branch.
                if (localUser != null) {
                    if (negotiatedDirection == MediaDirection.INACTIVE) {
                        handleMediaDirectionInactive(negotiatedDirection, requestedDirection, call);
                        return;
                    } else if (CallUtil.isParticipantNetworkBlocked(localUser) && CallUtil.isLocalVideoBlocked(call)) {
                        unblockLocalAndNetworkVideoforLocalUser(call);
                        return;
                    } else if (CallUtil.isParticipantNetworkBlocked(localUser)) {
                        unblockVideoForParticipant(localUser, call);
                        return;
                    } else if (CallUtil.isLocalVideoBlocked(call)) {
                        voipVideoCallMuteListener.unblockLocalVideo(call);
                        return;
                    }
                }
            }

            {
                // Fallback, also reached when the participant branch matched no case. For example,
                // negotiated SEND_RECEIVE blocks self video, RECEIVE_ONLY starts capture on this
                // channel and then unblocks, and INACTIVE defers to the requested direction.
                if (negotiatedDirection == MediaDirection.SEND_ONLY || negotiatedDirection == MediaDirection.SEND_RECEIVE) {
                    voipVideoCallMuteListener.blockSelfVideo(call);
                } else if (negotiatedDirection == MediaDirection.RECEIVE_ONLY) {
                    if (videoCaptureManager != null) {
                        videoCaptureManager.startCapture(videoChannel.getChannelId(), videoUXManager.getLocalVideoLayer(), videoUXManager.getLocalVideoPlane());
                    }
                    voipVideoCallMuteListener.unblockLocalVideo(call);
                } else if (negotiatedDirection == MediaDirection.INACTIVE) {
                    handleMediaDirectionInactive(MediaDirection.INACTIVE, requestedDirection, call);
                }
            }
        }
    }

    /**
     * Acts only when the negotiated direction is INACTIVE. A requested SEND_RECEIVE blocks self
     * video, a requested RECEIVE_ONLY unblocks local video, and any other request changes nothing.
     */
    private void handleMediaDirectionInactive(MediaDirection negotiatedDirection, MediaDirection requestedDirection, Call call) {
        if (negotiatedDirection == MediaDirection.INACTIVE) {
            if (requestedDirection == MediaDirection.SEND_RECEIVE) {
                voipVideoCallMuteListener.blockSelfVideo(call);
            } else if (requestedDirection == MediaDirection.RECEIVE_ONLY) {
                voipVideoCallMuteListener.unblockLocalVideo(call);
            }
        }
    }

    private void unblockVideoForParticipant(ActiveParticipant participantForLocalUser, Call call) {
        if (participantForLocalUser.getUnblockVideoCapability().isAllowed()) {
            CallUtil.unblockNetworkVideoForParticipant(participantForLocalUser);
            // Stops the capability-change retries once the unblock has been issued.
            call.removeListener(callListener);
        } else {
            LOGGER.debug("unblockNetworkVideo is not allowed for participant: {}, video status : {}", participantForLocalUser.getDisplayName(), participantForLocalUser.getVideoStatus());
        }
    }

    private void unblockLocalAndNetworkVideoforLocalUser(final Call call) {
        LOGGER.debug("unblockLocalAndNetworkVideoforLocalUser");
        // When the mode is already SEND_RECEIVE, the method returns at once, so no mode request is
        // sent and no participant unblock is tried from here.
        if (call.getVideoMode() == VideoMode.SEND_RECEIVE)
            return; // video mode is already SEND_RECEIVE, nothing to request
        // Asynchronous. The listener is registered before the first unblock attempt, so a later
        // capability change retries it if unblocking is not yet allowed. An error only logs.
        call.setVideoMode(VideoMode.SEND_RECEIVE, new CallCompletionHandler() {
            @Override
            public void onSuccess() {
                LOGGER.debug("Successfully unblocked local video");
                if (localUser != null) {
                    call.addListener(callListener);
                    unblockVideoForParticipant(localUser, call);
                }
            }

            @Override
            public void onError(CallException e) {
                LOGGER.warn("Could not set video mode to SEND_RECEIVE so that unable to unblockNetwork video for local user ");
            }
        });
    }

    /**
     * This is a convenience method which returns the localUser. On the first successful lookup for a
     * call the participant listener is registered on it. It returns null if no local user has been
     * found yet and either the call is null or the call has no local user.
     */
    ActiveParticipant getLocalUser(Call call) {
        // The lookup runs only until a local user is found for the given call. A different call
        // triggers a new lookup.
        if (call != null && (localUser == null || call != localUserCall)) {
            // May return null. localUserCall is still recorded, and because localUser stays null,
            // the next call with the same argument looks up again.
            localUser = CallUtil.findLocalUser(call);
            localUserCall = call;
            if (localUser != null) {
                // The mute listener's participant listener is attached once per successful lookup;
                // a null listener is skipped.
                ActiveParticipantListener participantListener = voipVideoCallMuteListener.getParticipantListener();
                if (participantListener != null) {
                    localUser.addListener(participantListener);
                }
            }
        }
        return localUser;
    }

}
