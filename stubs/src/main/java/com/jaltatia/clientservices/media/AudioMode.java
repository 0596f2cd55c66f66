// Stand-in for the client SDK's audio modes (media engine), see README.
package com.jaltatia.clientservices.media;

import android.media.AudioManager;

/** Audio modes, with the android.media.AudioManager mode each stands for. */
public enum AudioMode {
    NORMAL(AudioManager.MODE_NORMAL),
    RINGING(AudioManager.MODE_RINGTONE),
    IN_COMMUNICATION(AudioManager.MODE_IN_COMMUNICATION);

    private final int value;

    AudioMode(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    /** @return the mode for an AudioManager mode value; NORMAL for any other value. */
    public static AudioMode fromInt(int value) {
        for (AudioMode mode : values()) {
            if (mode.value == value) {
                return mode;
            }
        }
        return NORMAL;
    }
}
