// Stand-in for the client SDK's audio interface (media engine); in-memory form: AudioInterfaceStandIn, see README.
package com.jaltatia.clientservices.media;

import android.content.Context;

import com.jaltatia.clientservices.media.audio.AudioCapturer;
import com.jaltatia.clientservices.media.audio.AudioCapturerConfig;
import com.jaltatia.clientservices.media.audio.AudioCapturerException;
import com.jaltatia.clientservices.media.audio.AudioMixer;
import com.jaltatia.clientservices.media.audio.AudioMixerConfig;
import com.jaltatia.clientservices.media.audio.AudioMixerException;
import com.jaltatia.clientservices.media.audio.AudioStreamListener;

import java.util.List;

public interface AudioInterface {
    void addAudioDeviceListener(AudioDeviceListener listener);

    void removeAudioDeviceListener(AudioDeviceListener listener);

    AudioMode getMode();

    void setMode(AudioMode mode);

    List<AudioDevice> getDevices();

    AudioDevice getActiveDevice();

    AudioDevice getUserRequestedDevice();

    boolean setUserRequestedDevice(AudioDevice device);

    boolean setYieldBluetoothOnPhoneCall(boolean yieldBluetooth);

    boolean isYieldBluetoothOnPhoneCall();

    boolean yieldBluetooth();

    boolean mute(boolean muted);

    boolean isMuted();

    boolean muteSpeaker(boolean muted);

    boolean isSpeakerMuted();

    AudioFilePlayer createAudioFilePlayer(Context context, AudioFilePlayerListener audioFilePlayerListener);

    void registerRecordPlayStatusListener(AudioRecordPlayStatusListener listener);

    boolean setEchoCancellationMode(EchoCancellationMode echoCancellationMode);

    EchoCancellationMode getEchoCancellationMode();

    boolean setEchoCancellationMobileMode(EchoCancellationMobileMode echoCancellationMobileMode);

    EchoCancellationMobileMode getEchoCancellationMobileMode();

    boolean setNoiseSuppressionMode(NoiseSuppressionMode noiseSuppressionMode);

    NoiseSuppressionMode getNoiseSuppressionMode();

    boolean setAutomaticGainControlMode(AutomaticGainControlMode automaticGainControlMode);

    AutomaticGainControlMode getAutomaticGainControlMode();

    boolean setAutomaticGainControlConfiguration(AutomaticGainControlConfiguration automaticGainControlConfiguration);

    AutomaticGainControlConfiguration getAutomaticGainControlConfiguration();

    boolean setDscp(int dscp);

    AudioCapturer createAudioCapturer(AudioCapturerConfig config, AudioStreamListener listener) throws AudioCapturerException;

    AudioMixer createAudioMixer(AudioMixerConfig audioMixerConfig) throws AudioMixerException;
}
