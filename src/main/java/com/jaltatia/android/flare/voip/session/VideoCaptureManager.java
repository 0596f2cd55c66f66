package com.jaltatia.android.flare.voip.session;

import com.jaltatia.clientservices.media.capture.VideoCaptureCompletionHandler;

/** Manager for Video capture track management. */
public interface VideoCaptureManager {

    /** Start capture on the given video channel. */
    void startCapture(int videoChannelId);

    /** Start capture, reporting completion to the given handler. */
    void startCapture(int videoChannelId, VideoCaptureCompletionHandler captureCompletionHandler);

    /** Stop capture for all video channels. */
    void stopCapture();

    /** Stop capture for a single video channel. */
    void stopCaptureForVideoChannel(int videoChannel);

    /** Toggle Camera between front and rear. */
    void toggleCamera();

    /** Validate and adjust the capture resolution as necessary. */
    void adjustVideoCaptureResolutionIfNeeded();

    /** Return true when a camera is selected. */
    boolean isCameraSelected();

    /** Return true when the target capture device supports the ability to pick between front and rear camera. */
    boolean isToggleCameraSupported();

    /** Return true when capture operation is stopped. */
    boolean isCaptureStopped();

    /** Reset the current target camera back to default. */
    void resetCameraToDefault();
}
