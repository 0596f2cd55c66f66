/*
 * Tracks one current Bluetooth headset and a mute flag, fed by headset events from the
 * PlantronicsButtonReceiver that the constructor registers with. A connect makes the given device
 * current and clears mute, and a mute event from the current device flips the flag. A disconnect
 * of the current device clears both the device and the flag. Every change goes through setMuted,
 * which notifies each listener in the copy-on-write set, so a listener may add or remove listeners
 * during its callback without disturbing the loop.
 */
package com.jaltatia.android.flare.voip.media;

import android.bluetooth.BluetoothDevice;

import com.jaltatia.android.flare.voip.media.plantronics.PlantronicsButtonReceiver;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BluetoothMuteManagerImpl implements BluetoothMuteManager, BluetoothHeadsetStateListener {

    private final Logger log = LoggerFactory.getLogger(BluetoothMuteManagerImpl.class);

    private final Set<BluetoothMuteListener> listeners = new CopyOnWriteArraySet<>();
    private BluetoothDevice currentDevice;
    private boolean muted;

    @Inject
    public BluetoothMuteManagerImpl(PlantronicsButtonReceiver buttonReceiver) {
        buttonReceiver.registerListener(this);
    }

    BluetoothDevice getCurrentDevice() {
        return currentDevice;
    }

    @Override
    public void addListener(BluetoothMuteListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(BluetoothMuteListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean isBluetoothHeadsetMuted() {
        return muted;
    }

    @Override
    public void onBluetoothMuteEvent(BluetoothDevice bluetoothDevice) {
        // A device that does not equal the current one only gets a warning logged and leaves the
        // mute state untouched. That includes every mute event while no headset is connected,
        // since currentDevice is then null.
        if (bluetoothDevice.equals(currentDevice)) {
            // Each mute event from the current headset toggles the mute state
            setMuted(!muted);
        } else {
            log.warn("Received Bluetooth mute event for unexpected device {}; current is {}",
                    bluetoothDevice.getName(), (currentDevice == null ? "null" : currentDevice.getName()));
        }
    }

    @Override
    public void onBluetoothHeadsetConnected(BluetoothDevice bluetoothDevice) {
        // The latest connected device becomes the current one
        currentDevice = bluetoothDevice;
        // for each connection, reset mute state
        setMuted(false);
    }

    @Override
    public void onBluetoothHeadsetDisconnected(BluetoothDevice bluetoothDevice) {
        if (bluetoothDevice.equals(currentDevice)) {
            currentDevice = null;
            // for each disconnection, reset mute state
            setMuted(false);
        } else {
            log.warn("Received Bluetooth disconnect event for unexpected device {}", bluetoothDevice.getName());
        }
    }

    /**
     * Listeners are notified on every call, even when the value does not change. For example, a
     * second connect while already unmuted still sends false to each listener.
     */
    private void setMuted(boolean muted) {
            log.debug("Bluetooth mute status is now {}", muted);
            this.muted = muted;
            for (BluetoothMuteListener listener : listeners) {
                listener.onBluetoothMuteStatusChanged(muted);
            }

    }
}
