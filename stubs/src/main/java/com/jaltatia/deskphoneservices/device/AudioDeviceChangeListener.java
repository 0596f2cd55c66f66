// Stand-in for the desk phone platform library, which can't be had here: told when the audio device
// in use changes.
package com.jaltatia.deskphoneservices.device;

import com.jaltatia.clientservices.media.AudioDevice;

import java.util.Collection;

public interface AudioDeviceChangeListener {
    /**
     * @param audioDevice the device now in use
     * @param isActiveDeviceChange true when the change made it the active device
     */
    void onAudioDeviceChanged(AudioDevice audioDevice, boolean isActiveDeviceChange);

    /**
     * @param audioDevices the devices now available
     */
    void onAudioDeviceListChanged(Collection<AudioDevice> audioDevices);
}
