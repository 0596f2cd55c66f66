// Stand-in for the client SDK's receive resolution preference for multi-video streaming, see README.
package com.jaltatia.clientservices.call;

public class VideoResolutionPreferenceForMultiVideoStreaming {
    private final VideoResolutionForMultiVideoStreaming resolution;

    public VideoResolutionPreferenceForMultiVideoStreaming(VideoResolutionForMultiVideoStreaming resolution) {
        this.resolution = resolution;
    }

    public VideoResolutionForMultiVideoStreaming getResolution() {
        return resolution;
    }
}
