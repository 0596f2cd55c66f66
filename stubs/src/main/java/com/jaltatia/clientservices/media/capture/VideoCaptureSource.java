// Stand-in for the client SDK's video capture source (media engine), see README.
package com.jaltatia.clientservices.media.capture;

import com.jaltatia.clientservices.media.gui.VideoSink;

/** Takes camera frames and hands them on to the video sink set on it. */
public class VideoCaptureSource {
    private VideoSink videoSink;
    private int videoDeviceRotationDegrees;
    private int cameraRotationDegrees;
    private long frameCount;

    public synchronized void setVideoSink(VideoSink videoSink) {
        this.videoSink = videoSink;
    }

    public synchronized void setVideoDeviceRotation(int videoDeviceRotationDegrees, int cameraRotationDegrees) {
        this.videoDeviceRotationDegrees = videoDeviceRotationDegrees;
        this.cameraRotationDegrees = cameraRotationDegrees;
    }

    public synchronized void handleVideoFrame(byte[] frame, long captureTimeMillis) {
        if (videoSink != null) {
            frameCount++;
        }
    }
}
