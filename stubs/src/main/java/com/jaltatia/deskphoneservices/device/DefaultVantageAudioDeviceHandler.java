// Stand-in for the desk phone platform library's audio device handler, which can't be had here. It
// works over the audio interface of the desk phone service: the devices are the ones the media
// engine lists, a call started from a handset starts on that handset (else on the first headset,
// else the speaker), and every device change the media engine reports goes to the listeners.
package com.jaltatia.deskphoneservices.device;

import com.jaltatia.clientservices.client.Client;
import com.jaltatia.clientservices.media.AudioDevice;
import com.jaltatia.clientservices.media.AudioDeviceError;
import com.jaltatia.clientservices.media.AudioInterface;
import com.jaltatia.deskphoneservices.DeskPhoneService;
import com.jaltatia.deskphoneservices.HandsetType;
import com.jaltatia.deskphoneservices.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class DefaultVantageAudioDeviceHandler implements AudioDeviceHandler {
    private final Set<AudioDeviceChangeListener> listeners = new CopyOnWriteArraySet<>();
    private final AudioInterface audioInterface;
    private volatile List<AudioDevice> availableDevices = new ArrayList<>();
    private boolean rj9HeadsetDefaultDisabled;

    private DefaultVantageAudioDeviceHandler(AudioInterface audioInterface) {
        this.audioInterface = audioInterface;
    }

    /**
     * @param onAudioDeviceInUseListener told of every change of the device in use; null for none
     * @param client the client whose media engine plays the calls
     * @param deskPhoneService the desk phone service that supplies the audio interface
     */
    public static AudioDeviceHandler createDefaultVantageAudioDeviceHandler(
            AudioDeviceChangeListener onAudioDeviceInUseListener, Client client, DeskPhoneService deskPhoneService) {
        AudioInterface audioInterface = deskPhoneService.getAudioInterface();
        if (audioInterface == null) {
            audioInterface = client.getMediaEngine().getAudioInterface();
        }
        DefaultVantageAudioDeviceHandler handler = new DefaultVantageAudioDeviceHandler(audioInterface);
        if (onAudioDeviceInUseListener != null) {
            handler.addAudioDeviceChangeListener(onAudioDeviceInUseListener);
        }
        List<AudioDevice> devices = audioInterface.getDevices();
        if (devices != null) {
            handler.availableDevices = new ArrayList<>(devices);
        }
        audioInterface.addAudioDeviceListener(handler);
        return handler;
    }

    @Override
    public void addAudioDeviceChangeListener(AudioDeviceChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeAudioDeviceChangeListener(AudioDeviceChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public Collection<AudioDevice> getAvailableAudioDevices() {
        return availableDevices;
    }

    @Override
    public AudioDevice pickAudioDeviceForCallStart(HandsetType initiatingDevice) {
        AudioDevice device = null;
        if (initiatingDevice != null) {
            device = findDevice(toAudioDeviceType(initiatingDevice));
        }
        if (device == null) {
            device = findDevice(AudioDevice.Type.USB_HEADSET);
        }
        if (device == null && !rj9HeadsetDefaultDisabled) {
            device = findDevice(AudioDevice.Type.RJ9_HEADSET);
        }
        if (device == null) {
            device = findDevice(AudioDevice.Type.SPEAKER);
        }
        if (device == null && !availableDevices.isEmpty()) {
            device = availableDevices.get(0);
        }
        return device;
    }

    @Override
    public void setUserRequestedDevice(AudioDevice audioDevice) {
        audioInterface.setUserRequestedDevice(audioDevice);
    }

    @Override
    public void setRJ9HeadsetDefaultAudioDevice(boolean rj9HeadsetDefaultDisabled) {
        this.rj9HeadsetDefaultDisabled = rj9HeadsetDefaultDisabled;
    }

    @Override
    public void onAudioDeviceListChanged(List<AudioDevice> deviceList, boolean isActiveDeviceChange) {
        availableDevices = deviceList == null ? new ArrayList<AudioDevice>() : new ArrayList<>(deviceList);
        for (AudioDeviceChangeListener listener : listeners) {
            listener.onAudioDeviceListChanged(new ArrayList<>(availableDevices));
        }
        if (isActiveDeviceChange) {
            AudioDevice active = audioInterface.getActiveDevice();
            if (active != null) {
                notifyListeners(active);
            }
        }
    }

    @Override
    public void onAudioDeviceChanged(AudioDevice audioDevice) {
        notifyListeners(audioDevice);
    }

    @Override
    public void onAudioDeviceError(AudioDeviceError error) {
        Log.w("Audio device error: " + error);
    }

    private void notifyListeners(AudioDevice audioDevice) {
        for (AudioDeviceChangeListener listener : listeners) {
            listener.onAudioDeviceChanged(audioDevice, true);
        }
    }

    private AudioDevice findDevice(AudioDevice.Type type) {
        for (AudioDevice device : availableDevices) {
            if (device.getType() == type) {
                return device;
            }
        }
        return null;
    }

    private static AudioDevice.Type toAudioDeviceType(HandsetType handsetType) {
        switch (handsetType) {
            case CORDLESS_HANDSET:
                return AudioDevice.Type.WIRELESS_HANDSET;
            case WIRED_HEADSET:
                return AudioDevice.Type.RJ9_HEADSET;
            case WIRED_USB_HEADSET:
                return AudioDevice.Type.USB_HEADSET;
            case WIRED_HANDSET:
            default:
                return AudioDevice.Type.HANDSET;
        }
    }
}
