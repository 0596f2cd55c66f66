package com.jaltatia.android.flare.voip.media;

/**
 * Manages the mute status of a connected Bluetooth headset. The mute status begins
 * unmuted when a headset is connected. It is toggled each time the headset
 * signals the user has just muted/unmuted. Observers are notified of any changes in
 * the mute status, which is reset upon disconnection.
 */
public interface BluetoothMuteManager {

    /**
     * Register a listener for any changes in headset mute status.
     * Only strong references to the listener are retained.
     * @param listener listener to add to the internal set
     */
    void addListener(BluetoothMuteListener listener);

    /**
     * Unregister listener for any changes in headset mute status.
     * @param listener listener to remove from the internal set
     */
    void removeListener(BluetoothMuteListener listener);

    /**
     * @return true if the headset is currently muted; false if unmuted or disconnected.
     */
    boolean isBluetoothHeadsetMuted();
}
