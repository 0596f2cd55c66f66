/*
 * Maps the integer stored for the messaging refresh preference onto one of four modes, each
 * carrying that integer and a label string resource. The value is read from SharedPreferences and
 * defaults to push mode's value when the key is absent. fromInt also accepts a few integers beyond
 * the four values and returns null for any other integer.
 */
package com.jaltatia.android.flare.multimediamessaging;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.R;

public enum PollMode {

    POLL_PUSH_MODE (0, R.string.prefs_messaging_refresh_continuous),
    POLL_10_MIN(10, R.string.prefs_messaging_refresh_10),
    POLL_30_MIN(30, R.string.prefs_messaging_refresh_30),
    POLL_60_MIN(60, R.string.prefs_messaging_refresh_60);

    /**
     * The integer stored in preferences for this mode.
     */
    private final int value;
    /**
     * String resource for the mode's label.
     */
    private final int id;

    PollMode(int value, int id) {
        this.value = value;
        this.id = id;
    }

    public int getValue() {
        return this.value;
    }

    public int getResourceId() {
        return this.id;
    }

    /**
     * Each mode's own value maps back to that mode. Other listed integers are folded in: for
     * example, fromInt(15) gives POLL_10_MIN and fromInt(1000) gives POLL_60_MIN. An unlisted
     * value such as 45 gives null.
     */
    public static PollMode fromInt(int pollValue) {
        PollMode result;

        switch (pollValue) {
            case 0:
                result = POLL_PUSH_MODE;
                break;
            case 1:
            case 2:
            case 5:
            case 10:
            case 15:
                result = POLL_10_MIN;
                break;
            case 30:
                result = POLL_30_MIN;
                break;
            case 60:
            case 1000:
                result = POLL_60_MIN;
                break;
            default:
                result = null;
        }

        return result;
    }

    public static int getDefaultValue() {
        return POLL_PUSH_MODE.value;
    }

    public static int getPollModeValueFromPreferences(SharedPreferences preferences) {
        // When the key is absent the default is 0, which fromInt maps to POLL_PUSH_MODE.
        return preferences.getInt("prefs_messaging_refresh", PollMode.getDefaultValue());
    }

    public static PollMode getPollModeFromPreferences(SharedPreferences preferences) {
        int pollModeValue = getPollModeValueFromPreferences(preferences);

        // Can return null when the stored integer is not one that fromInt lists.
        return PollMode.fromInt(pollModeValue);
    }
}
