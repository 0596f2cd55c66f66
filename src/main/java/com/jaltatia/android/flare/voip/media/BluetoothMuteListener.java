package com.jaltatia.android.flare.voip.media;

/**
 * Callback to receive notification of any changes the Bluetooth mute state.
 */
public interface BluetoothMuteListener {

    /**
     * Notification that Bluetooth headset mute status has changed. The means how it changed
     * (manual toggling or disconnect) is irrelevant. The presence or absence of a headset
     * should be monitored by other means.
     *
     * @param muted {@code true} if the Bluetooth headset has just been muted; {@code false} if it has been unmuted or
     *              just been disconnected.
     */
    void onBluetoothMuteStatusChanged(boolean muted);
}
