package com.jaltatia.android.flare.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

import androidx.annotation.NonNull;

import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Knows whether the device has a camera to send video with: a built-in one, or a USB camera
 * plugged in (desk phones have no built-in camera). {@link UsbCameraBroadcastReceiver} reports USB
 * cameras coming and going, and the registered listeners are told.
 */
@Singleton
public class CameraAvailabilityManager {

    private final Logger log = LoggerFactory.getLogger(CameraAvailabilityManager.class);

    private final Context context;
    private final Set<UsbCameraAvailabilityListener> listeners = new CopyOnWriteArraySet<>();
    private volatile int connectedUsbCameras;

    @Inject
    public CameraAvailabilityManager(@ApplicationContext Context context) {
        this.context = context;
    }

    /**
     * @return true when at least one camera, built-in or plugged in over USB, can be used.
     */
    public boolean isCameraAvailable() {
        if (connectedUsbCameras > 0) {
            return true;
        }
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        if (cameraManager != null) {
            try {
                if (cameraManager.getCameraIdList().length > 0) {
                    return true;
                }
            } catch (CameraAccessException | RuntimeException e) {
                log.warn("Cannot list the cameras: {}", e.getMessage());
            }
        }
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    public void addListener(@NonNull UsbCameraAvailabilityListener listener) {
        listeners.add(listener);
    }

    public void removeListener(@NonNull UsbCameraAvailabilityListener listener) {
        listeners.remove(listener);
    }

    void onUsbCameraConnected() {
        connectedUsbCameras++;
        log.info("USB camera connected, {} connected", connectedUsbCameras);
        for (UsbCameraAvailabilityListener listener : listeners) {
            listener.onUsbCameraConnected();
        }
    }

    void onUsbCameraDisconnected() {
        if (connectedUsbCameras > 0) {
            connectedUsbCameras--;
        }
        log.info("USB camera disconnected, {} connected", connectedUsbCameras);
        for (UsbCameraAvailabilityListener listener : listeners) {
            listener.onUsbCameraDisconnected();
        }
    }
}
