// Stand-in for the desk phone platform library, which can't be had here: chooses and switches the
// audio device of calls; it hears the media engine's device changes as an AudioDeviceListener.
package com.jaltatia.deskphoneservices.device;

import com.jaltatia.clientservices.media.AudioDevice;
import com.jaltatia.clientservices.media.AudioDeviceListener;
import com.jaltatia.deskphoneservices.HandsetType;

import java.util.Collection;

public interface AudioDeviceHandler extends AudioDeviceChangeNotifier, AudioDeviceListener {
    Collection<AudioDevice> getAvailableAudioDevices();

    /**
     * @param initiatingDevice the handset that started the call, or null when none did
     */
    AudioDevice pickAudioDeviceForCallStart(HandsetType initiatingDevice);

    void setUserRequestedDevice(AudioDevice audioDevice);

    void setRJ9HeadsetDefaultAudioDevice(boolean rj9HeadsetDefaultDisabled);
}
