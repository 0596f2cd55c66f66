package com.jaltatia.android.onex.handlers;

/**
 * DeviceListUpdateListener is an interface for a class that listens for changes to the contents of the device list.
 */
public interface DeviceListUpdateListener {

    /**
     * Called when the contents of the device list are modified.
     */
    void deviceListUpdated();
}
