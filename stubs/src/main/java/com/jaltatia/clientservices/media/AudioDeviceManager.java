// Stand-in for the client SDK's base of a platform audio device manager (media engine), see README.
package com.jaltatia.clientservices.media;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps the audio device listeners and tells them of device list, active device and error
 * changes that a platform subclass reports.
 */
abstract class AudioDeviceManager {
    private final Set<AudioDeviceListener> listeners = new CopyOnWriteArraySet<>();

    void addAudioDeviceListener(AudioDeviceListener listener) {
        listeners.add(listener);
    }

    void removeAudioDeviceListener(AudioDeviceListener listener) {
        listeners.remove(listener);
    }

    protected void onAudioDeviceListChanged(List<AudioDevice> devices, boolean isActiveDeviceChange) {
        for (AudioDeviceListener listener : listeners) {
            listener.onAudioDeviceListChanged(devices, isActiveDeviceChange);
        }
    }

    protected void onAudioDeviceChanged(AudioDevice device) {
        for (AudioDeviceListener listener : listeners) {
            listener.onAudioDeviceChanged(device);
        }
    }

    protected void onAudioDeviceError(AudioDeviceError error) {
        for (AudioDeviceListener listener : listeners) {
            listener.onAudioDeviceError(error);
        }
    }

    abstract boolean shutdown();

    abstract void setMode(AudioMode mode);

    abstract AudioMode getMode();

    abstract List<AudioDevice> getDevices();

    abstract AudioDevice getActiveDevice();

    abstract AudioDevice getUserRequestedDevice();

    abstract boolean setUserRequestedDevice(AudioDevice requestedDevice);

    public abstract boolean yieldBluetooth();

    public abstract boolean setYieldBluetoothOnPhoneCall(boolean enable);

    public abstract boolean isYieldBluetoothOnPhoneCall();

    abstract void onCodecTypeChanged(boolean isPartner);

    abstract void setPlaybackStateOn(boolean state, int event);

    abstract void setRecordingStateOn(boolean state, int event);
}
