package com.jaltatia.android.flare.voip.media;

import android.bluetooth.BluetoothDevice;

/**
 * A listener that is notified of events directly or indirectly caused by Bluetooth headsets.
 */
public interface BluetoothHeadsetStateListener {

    /**
     * Notification of Bluetooth headset mute (button press) event.
     *
     * @param bluetoothDevice device the event came from.
     */
    void onBluetoothMuteEvent(BluetoothDevice bluetoothDevice);

    /**
     * Notification of a Bluetooth headset being connected for use.
     *
     * @param bluetoothDevice connected device.
     */
    void onBluetoothHeadsetConnected(BluetoothDevice bluetoothDevice);

    /**
     * Notification of a Bluetooth headset being disconnected.
     *
     * @param bluetoothDevice device that was disconnected.
     */
    void onBluetoothHeadsetDisconnected(BluetoothDevice bluetoothDevice);
}
