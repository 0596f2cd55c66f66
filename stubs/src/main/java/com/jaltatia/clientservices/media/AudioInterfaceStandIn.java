// Stand-in for the client SDK's audio interface (media engine): in-memory device list, chosen
// device, mode, mute and audio processing settings.
// Constructed by MediaServicesInstance: new AudioInterfaceStandIn(). A run plugs or unplugs an
// audio device with AudioInterfaceStandIn.connectDevice(device) / disconnectDevice(device).
package com.jaltatia.clientservices.media;

import android.content.Context;

import com.jaltatia.clientservices.media.audio.AudioCapturer;
import com.jaltatia.clientservices.media.audio.AudioCapturerConfig;
import com.jaltatia.clientservices.media.audio.AudioMixer;
import com.jaltatia.clientservices.media.audio.AudioMixerConfig;
import com.jaltatia.clientservices.media.audio.AudioStreamListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps the audio route state of the media engine in memory. A phone starts with its handset
 * and speaker; other devices come and go through connectDevice/disconnectDevice. The active
 * device is the one the user requested while it is connected, else the handset.
 */
public class AudioInterfaceStandIn implements AudioInterface {
    private static final Set<AudioInterfaceStandIn> INSTANCES = new CopyOnWriteArraySet<>();

    private final AudioDevice handset = new AudioDevice(AudioDevice.Type.HANDSET, "", "Handset");
    private final AudioDevice speaker = new AudioDevice(AudioDevice.Type.SPEAKER, "", "Speaker");

    private final Set<AudioDeviceListener> listeners = new CopyOnWriteArraySet<>();
    private final List<AudioDevice> devices = new CopyOnWriteArrayList<>();
    private volatile AudioDevice userRequestedDevice;
    private volatile AudioMode mode = AudioMode.NORMAL;
    private volatile boolean muted;
    private volatile boolean speakerMuted;
    private volatile boolean yieldBluetoothOnPhoneCall = true;
    private volatile EchoCancellationMode echoCancellationMode;
    private volatile EchoCancellationMobileMode echoCancellationMobileMode;
    private volatile NoiseSuppressionMode noiseSuppressionMode;
    private volatile AutomaticGainControlMode automaticGainControlMode;
    private volatile AutomaticGainControlConfiguration automaticGainControlConfiguration;
    private volatile int dscp;

    public AudioInterfaceStandIn() {
        devices.add(handset);
        devices.add(speaker);
        INSTANCES.add(this);
    }

    /** For a run: a device (a headset, ...) becomes available on every audio interface. */
    public static void connectDevice(AudioDevice device) {
        for (AudioInterfaceStandIn instance : INSTANCES) {
            instance.onDeviceConnected(device);
        }
    }

    /** For a run: a device goes away from every audio interface. */
    public static void disconnectDevice(AudioDevice device) {
        for (AudioInterfaceStandIn instance : INSTANCES) {
            instance.onDeviceDisconnected(device);
        }
    }

    private void onDeviceConnected(AudioDevice device) {
        if (devices.contains(device)) {
            return;
        }
        devices.add(device);
        final List<AudioDevice> list = getDevices();
        for (AudioDeviceListener listener : listeners) {
            listener.onAudioDeviceListChanged(list, false);
        }
    }

    private void onDeviceDisconnected(AudioDevice device) {
        if (!devices.remove(device)) {
            return;
        }
        final boolean activeChanged = device.equals(userRequestedDevice);
        if (activeChanged) {
            userRequestedDevice = null;
        }
        final List<AudioDevice> list = getDevices();
        for (AudioDeviceListener listener : listeners) {
            listener.onAudioDeviceListChanged(list, activeChanged);
        }
        if (activeChanged) {
            notifyActiveDeviceChanged();
        }
    }

    private void notifyActiveDeviceChanged() {
        final AudioDevice active = getActiveDevice();
        for (AudioDeviceListener listener : listeners) {
            listener.onAudioDeviceChanged(active);
        }
    }

    @Override
    public void addAudioDeviceListener(AudioDeviceListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeAudioDeviceListener(AudioDeviceListener listener) {
        listeners.remove(listener);
    }

    @Override
    public AudioMode getMode() {
        return mode;
    }

    @Override
    public void setMode(AudioMode mode) {
        this.mode = mode;
    }

    @Override
    public List<AudioDevice> getDevices() {
        return new ArrayList<>(devices);
    }

    @Override
    public AudioDevice getActiveDevice() {
        final AudioDevice requested = userRequestedDevice;
        return requested != null && devices.contains(requested) ? requested : handset;
    }

    @Override
    public AudioDevice getUserRequestedDevice() {
        return userRequestedDevice;
    }

    /** @return false, changing nothing, for a device that is not connected. */
    @Override
    public boolean setUserRequestedDevice(AudioDevice device) {
        if (device == null || !devices.contains(device)) {
            return false;
        }
        final boolean changed = !device.equals(getActiveDevice());
        userRequestedDevice = device;
        if (changed) {
            notifyActiveDeviceChanged();
        }
        return true;
    }

    @Override
    public boolean setYieldBluetoothOnPhoneCall(boolean yieldBluetooth) {
        yieldBluetoothOnPhoneCall = yieldBluetooth;
        return true;
    }

    @Override
    public boolean isYieldBluetoothOnPhoneCall() {
        return yieldBluetoothOnPhoneCall;
    }

    /** Leaves a Bluetooth route for the handset; false when Bluetooth is not the active route. */
    @Override
    public boolean yieldBluetooth() {
        if (getActiveDevice().getType() != AudioDevice.Type.BLUETOOTH_HEADSET) {
            return false;
        }
        userRequestedDevice = handset;
        notifyActiveDeviceChanged();
        return true;
    }

    @Override
    public boolean mute(boolean muted) {
        this.muted = muted;
        return true;
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    @Override
    public boolean muteSpeaker(boolean muted) {
        speakerMuted = muted;
        return true;
    }

    @Override
    public boolean isSpeakerMuted() {
        return speakerMuted;
    }

    @Override
    public AudioFilePlayer createAudioFilePlayer(Context context, AudioFilePlayerListener audioFilePlayerListener) {
        return new AudioFilePlayer() {
        };
    }

    @Override
    public void registerRecordPlayStatusListener(AudioRecordPlayStatusListener listener) {
    }

    @Override
    public boolean setEchoCancellationMode(EchoCancellationMode echoCancellationMode) {
        this.echoCancellationMode = echoCancellationMode;
        return true;
    }

    @Override
    public EchoCancellationMode getEchoCancellationMode() {
        return echoCancellationMode;
    }

    @Override
    public boolean setEchoCancellationMobileMode(EchoCancellationMobileMode echoCancellationMobileMode) {
        this.echoCancellationMobileMode = echoCancellationMobileMode;
        return true;
    }

    @Override
    public EchoCancellationMobileMode getEchoCancellationMobileMode() {
        return echoCancellationMobileMode;
    }

    @Override
    public boolean setNoiseSuppressionMode(NoiseSuppressionMode noiseSuppressionMode) {
        this.noiseSuppressionMode = noiseSuppressionMode;
        return true;
    }

    @Override
    public NoiseSuppressionMode getNoiseSuppressionMode() {
        return noiseSuppressionMode;
    }

    @Override
    public boolean setAutomaticGainControlMode(AutomaticGainControlMode automaticGainControlMode) {
        this.automaticGainControlMode = automaticGainControlMode;
        return true;
    }

    @Override
    public AutomaticGainControlMode getAutomaticGainControlMode() {
        return automaticGainControlMode;
    }

    @Override
    public boolean setAutomaticGainControlConfiguration(AutomaticGainControlConfiguration configuration) {
        this.automaticGainControlConfiguration = configuration;
        return true;
    }

    @Override
    public AutomaticGainControlConfiguration getAutomaticGainControlConfiguration() {
        return automaticGainControlConfiguration;
    }

    @Override
    public boolean setDscp(int dscp) {
        this.dscp = dscp;
        return true;
    }

    @Override
    public AudioCapturer createAudioCapturer(AudioCapturerConfig config, AudioStreamListener listener) {
        return new AudioCapturer() {
        };
    }

    @Override
    public AudioMixer createAudioMixer(AudioMixerConfig audioMixerConfig) {
        return new AudioMixer() {
        };
    }
}
