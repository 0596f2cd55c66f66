/*
 * Turns AudioManager integer constants for audio modes, stream types and focus changes into their
 * constant names for logs. Any value not matched becomes a text with the raw number. STREAM_TYPES
 * is the fixed list of streams whose volumes are shown. streamTypeString also names
 * STREAM_ACCESSIBILITY and USE_DEFAULT_STREAM_TYPE, which are not in that list.
 */
package com.jaltatia.android.flare.util;

import android.media.AudioManager;

/**
 * Names of the {@link AudioManager} constants, for logs and the developer tools.
 */
public final class AudioManagerUtil {

    /**
     * The stream types whose volumes the developer tools show.
     */
    public static final int[] STREAM_TYPES = {
            AudioManager.STREAM_VOICE_CALL,
            AudioManager.STREAM_SYSTEM,
            AudioManager.STREAM_RING,
            AudioManager.STREAM_MUSIC,
            AudioManager.STREAM_ALARM,
            AudioManager.STREAM_NOTIFICATION,
            AudioManager.STREAM_DTMF,
    };

    private AudioManagerUtil() {
        // no instances - static utility class only
    }

    /**
     * MODE_INVALID (-2) and MODE_CURRENT (-1) are negative marker values, not real modes. For
     * example, audioModeString(3) gives "MODE_IN_COMMUNICATION", and audioModeString(42) gives
     * "unknown mode 42".
     */
    public static String audioModeString(int mode) {
        switch (mode) {
            case AudioManager.MODE_NORMAL: return "MODE_NORMAL";
            case AudioManager.MODE_RINGTONE: return "MODE_RINGTONE";
            case AudioManager.MODE_IN_CALL: return "MODE_IN_CALL";
            case AudioManager.MODE_IN_COMMUNICATION: return "MODE_IN_COMMUNICATION";
            case AudioManager.MODE_CALL_SCREENING: return "MODE_CALL_SCREENING";
            case AudioManager.MODE_INVALID: return "MODE_INVALID";
            case AudioManager.MODE_CURRENT: return "MODE_CURRENT";
            default: return "unknown mode " + mode;
        }
    }

    /**
     * USE_DEFAULT_STREAM_TYPE is Integer.MIN_VALUE, so it never clashes with a real stream number.
     * For example, streamTypeString(0) gives "STREAM_VOICE_CALL", and 99 gives "unknown stream
     * 99".
     */
    public static String streamTypeString(int streamType) {
        switch (streamType) {
            case AudioManager.STREAM_VOICE_CALL: return "STREAM_VOICE_CALL";
            case AudioManager.STREAM_SYSTEM: return "STREAM_SYSTEM";
            case AudioManager.STREAM_RING: return "STREAM_RING";
            case AudioManager.STREAM_MUSIC: return "STREAM_MUSIC";
            case AudioManager.STREAM_ALARM: return "STREAM_ALARM";
            case AudioManager.STREAM_NOTIFICATION: return "STREAM_NOTIFICATION";
            case AudioManager.STREAM_DTMF: return "STREAM_DTMF";
            case AudioManager.STREAM_ACCESSIBILITY: return "STREAM_ACCESSIBILITY";
            case AudioManager.USE_DEFAULT_STREAM_TYPE: return "USE_DEFAULT_STREAM_TYPE";
            default: return "unknown stream " + streamType;
        }
    }

    /**
     * Each loss constant is the negative of a gain constant (AUDIOFOCUS_LOSS is -1,
     * AUDIOFOCUS_LOSS_TRANSIENT is -2), and AUDIOFOCUS_NONE is 0. So the sign tells gain from
     * loss: -2 gives "AUDIOFOCUS_LOSS_TRANSIENT".
     */
    public static String audioFocusChangeString(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN: return "AUDIOFOCUS_GAIN";
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT: return "AUDIOFOCUS_GAIN_TRANSIENT";
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK: return "AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK";
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE: return "AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE";
            case AudioManager.AUDIOFOCUS_LOSS: return "AUDIOFOCUS_LOSS";
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: return "AUDIOFOCUS_LOSS_TRANSIENT";
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: return "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK";
            case AudioManager.AUDIOFOCUS_NONE: return "AUDIOFOCUS_NONE";
            default: return "unknown focus change " + focusChange;
        }
    }
}
