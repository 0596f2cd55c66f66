package com.jaltatia.android.flare.camera;

/**
 * Told when a USB camera is plugged in or taken out, so that video controls can be enabled or
 * disabled.
 */
public interface UsbCameraAvailabilityListener {

    void onUsbCameraConnected();

    void onUsbCameraDisconnected();
}
