// Stand-in for the client SDK's remote video plane (media engine), see README.
package com.jaltatia.clientservices.media.gui;

/** The plane that shows the far end's video; tells its listener of the gestures on it. */
public class VideoPlaneRemote {
    private volatile VideoPlaneListener videoPlaneListener;

    public void setVideoPlaneListener(VideoPlaneListener videoPlaneListener) {
        this.videoPlaneListener = videoPlaneListener;
    }
}
