// Stand-in for the desk phone platform library, which can't be had here.
package com.jaltatia.deskphoneservices.device;

public interface AudioDeviceChangeNotifier {
    void addAudioDeviceChangeListener(AudioDeviceChangeListener listener);

    void removeAudioDeviceChangeListener(AudioDeviceChangeListener listener);
}
