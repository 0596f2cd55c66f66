package com.jaltatia.android.flare.multimediamessaging.attachment;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.List;

/**
 * Helpers for the (android.hardware) camera used by the video capture screen.
 */
@SuppressWarnings("deprecation")
public final class CameraUtil {

    private static final Logger log = LoggerFactory.getLogger(CameraUtil.class);

    private static final double ASPECT_TOLERANCE = 0.1;

    private CameraUtil() {
    }

    /**
     * @return true when the device has more than one camera (e.g. rear and front)
     */
    public static boolean areMultipleCamerasSupported() {
        return Camera.getNumberOfCameras() > 1;
    }

    /**
     * @return the id of the next camera, wrapping round to the first one
     */
    public static int swapCamera(int currentCameraId) {
        int numberOfCameras = Camera.getNumberOfCameras();
        if (numberOfCameras <= 1) {
            return currentCameraId;
        }
        return (currentCameraId + 1) % numberOfCameras;
    }

    /**
     * Opens the camera with the given id.
     *
     * @return the camera, or null when there is no camera with that id
     * @throws RuntimeException when the camera is in use or disabled
     */
    public static Camera getDefaultCameraInstance(int cameraId) {
        if (cameraId < 0 || cameraId >= Camera.getNumberOfCameras()) {
            log.warn("No camera with id {}", cameraId);
            return null;
        }
        return Camera.open(cameraId);
    }

    /**
     * Opens the first rear facing camera.
     *
     * @return the camera, or null when the device has no rear facing camera
     * @throws RuntimeException when the camera is in use or disabled
     */
    public static Camera getDefaultCameraInstance() {
        return Camera.open();
    }

    /**
     * @return the rotation of the display from its natural orientation in degrees (0, 90, 180 or 270)
     */
    public static int getDisplayRotation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            case Surface.ROTATION_0:
            default:
                return 0;
        }
    }

    /**
     * Turns the camera preview so that it is upright for the current display rotation, taking the
     * camera's mounting and facing (front cameras are mirrored) into account.
     */
    public static void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = getDisplayRotation(activity);

        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            // compensate the mirror
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    /**
     * Chooses continuous video focus, or else auto focus, when the camera supports it.
     *
     * @return false when the camera supports neither focus mode
     */
    public static boolean determineAndStartAutoFocus(Camera.Parameters parameters, Camera camera) {
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes == null) {
            return false;
        }
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            return true;
        }
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            return true;
        }
        return false;
    }

    /**
     * Picks the supported preview size closest in height to the wanted size among those of about
     * the same aspect ratio; when none has that ratio, the one closest in height.
     *
     * @return the chosen size, or null when there are no sizes
     */
    public static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null || sizes.isEmpty() || height == 0) {
            return null;
        }
        double targetRatio = (double) width / height;

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) {
                continue;
            }
            if (Math.abs(size.height - height) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - height);
            }
        }

        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - height) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - height);
                }
            }
        }
        return optimalSize;
    }
}
