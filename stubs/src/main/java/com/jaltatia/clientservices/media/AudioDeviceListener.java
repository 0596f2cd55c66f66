// Stand-in for the client SDK's audio device listener (media engine), see README.
package com.jaltatia.clientservices.media;

import java.util.List;

public interface AudioDeviceListener {
    void onAudioDeviceListChanged(List<AudioDevice> deviceList, boolean isActiveDeviceChange);

    void onAudioDeviceChanged(AudioDevice audioDevice);

    void onAudioDeviceError(AudioDeviceError error);
}
