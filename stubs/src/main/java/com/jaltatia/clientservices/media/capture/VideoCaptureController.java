// Stand-in for the client SDK's video capture controller (media engine), see README.
package com.jaltatia.clientservices.media.capture;

import android.hardware.Camera;

import com.jaltatia.clientservices.media.gui.VideoLayerLocal;

/**
 * Chooses the camera that feeds the local video. The cameras are those the platform reports
 * (android.hardware.Camera); the chosen camera, the local video layer and the resolution
 * preference are kept in memory.
 */
public class VideoCaptureController {
    public enum Preference {
        Min,
        Max
    }

    public enum Orientation {
        LandscapeOnly
    }

    private final VideoCaptureSource videoSource = new VideoCaptureSource();
    private VideoCamera currentCamera;
    private VideoLayerLocal localVideoLayer;
    private Preference videoCapturePreference = Preference.values()[0];
    private Orientation orientation = Orientation.LandscapeOnly;

    public VideoCaptureSource getVideoSource() {
        return videoSource;
    }

    public void setLocalVideoLayer(VideoLayerLocal localVideoLayer) {
        this.localVideoLayer = localVideoLayer;
    }

    public boolean hasVideoCamera(VideoCamera camera) throws VideoCaptureException {
        if (camera == null) {
            return false;
        }
        final int facing = camera == VideoCamera.Front ? Camera.CameraInfo.CAMERA_FACING_FRONT
                : Camera.CameraInfo.CAMERA_FACING_BACK;
        try {
            final Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == facing) {
                    return true;
                }
            }
        } catch (RuntimeException e) {
            throw new VideoCaptureException("Camera query failed: " + e.getMessage());
        }
        return false;
    }

    /** Selects a camera, or stops capture when camera is null. */
    public void useVideoCamera(VideoCamera camera, VideoCaptureCompletionHandler completionHandler) {
        if (camera == null) {
            currentCamera = null;
            if (completionHandler != null) {
                completionHandler.onSuccess();
            }
            return;
        }
        try {
            if (!hasVideoCamera(camera)) {
                throw new VideoCaptureException("No " + camera + " camera");
            }
            currentCamera = camera;
            if (completionHandler != null) {
                completionHandler.onSuccess();
            }
        } catch (VideoCaptureException e) {
            if (completionHandler != null) {
                completionHandler.onError(e);
            }
        }
    }

    public Preference getVideoCapturePreference() {
        return videoCapturePreference;
    }

    public void setVideoCapturePreference(Preference preference, Orientation orientation) {
        this.videoCapturePreference = preference;
        this.orientation = orientation;
    }
}
