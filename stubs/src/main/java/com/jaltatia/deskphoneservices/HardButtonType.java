// Stand-in for the desk phone platform library, which can't be had here: the hard buttons of a desk
// phone that the platform reports key down and key up for.
package com.jaltatia.deskphoneservices;

public enum HardButtonType {
    SPEAKER,
    HEADSET,
    AUDIO_MUTE,
    VIDEO_MUTE
}
