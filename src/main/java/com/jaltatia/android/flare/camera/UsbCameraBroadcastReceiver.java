/*
 * Filters attach and detach broadcasts for USB devices and turns those for video-class devices
 * into connect or disconnect calls on CameraAvailabilityManager, which keeps the count and tells
 * its own listeners. The receiver hands out itself and its filter through
 * ApplicationBroadcastReceiver so it can be registered with the application context. onReceive
 * checks the device first and the action second.
 */
package com.jaltatia.android.flare.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.jaltatia.android.flare.util.ApplicationBroadcastReceiver;
import com.jaltatia.android.flare.util.IntentsKt;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Receives USB devices being attached and detached, for the life of the application, and tells
 * the {@link CameraAvailabilityManager} when the device is a camera (USB video class).
 */
@Singleton
public class UsbCameraBroadcastReceiver extends BroadcastReceiver implements ApplicationBroadcastReceiver {

    private final Logger log = LoggerFactory.getLogger(UsbCameraBroadcastReceiver.class);

    private final CameraAvailabilityManager cameraAvailabilityManager;

    @Inject
    public UsbCameraBroadcastReceiver(CameraAvailabilityManager cameraAvailabilityManager) {
        this.cameraAvailabilityManager = cameraAvailabilityManager;
    }

    @Override
    public BroadcastReceiver getBroadcastReceiver() {
        return this;
    }

    @Override
    public IntentFilter getIntentFilter() {
        // The filter delivers only these two actions, but onReceive still compares the action, so
        // any other intent falls through both branches and changes nothing.
        return IntentsKt.createIntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED, UsbManager.ACTION_USB_DEVICE_DETACHED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // A missing extra gives null, which isCamera rejects, so the device is never null in the
        // log line below.
        UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
        if (!isCamera(device)) {
            return;
        }
        log.debug("received {} for {}", intent.getAction(), device.getDeviceName());
        // Each attach adds one to the manager's count and each detach takes one away (never below
        // zero there), so the count follows matched pairs of these broadcasts.
        if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(intent.getAction())) {
            cameraAvailabilityManager.onUsbCameraConnected();
        } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(intent.getAction())) {
            cameraAvailabilityManager.onUsbCameraDisconnected();
        }
    }

    /**
     * A device counts as a camera when its device-level class is video, or, failing that, when any
     * one of its interfaces reports the video class; a device with no interfaces and another class
     * is not a camera.
     */
    private static boolean isCamera(UsbDevice device) {
        if (device == null) {
            return false;
        }
        if (device.getDeviceClass() == UsbConstants.USB_CLASS_VIDEO) {
            return true;
        }
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_VIDEO) {
                return true;
            }
        }
        return false;
    }
}
