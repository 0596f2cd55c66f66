/*
 * Maps the refresh setting stored under prefs_messaging_refresh to a PollMode, each constant
 * pairing its stored number with a string resource for display; a missing setting reads as 0,
 * which is push mode.
 */
package com.jaltatia.android.flare.multimediamessaging.model;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.R;

public enum PollMode {
    POLL_PUSH_MODE(0, R.string.prefs_messaging_refresh_continuous),
    POLL_10_MIN(10, R.string.prefs_messaging_refresh_10),
    POLL_30_MIN(30, R.string.prefs_messaging_refresh_30),
    POLL_60_MIN(60, R.string.prefs_messaging_refresh_60);

    private final int value;
    private final int id;

    private PollMode(int value, int id) {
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
     * Several inputs share one constant, so values don't round-trip: fromInt(15) returns
     * POLL_10_MIN, whose getValue() is 10. Any unlisted number, such as 45, returns null, which
     * getPollModeFromPreferences passes on to its caller.
     */
    public static PollMode fromInt(int pollModeValue) {
        switch (pollModeValue) {
            case 1000:
            case 60:
                return POLL_60_MIN;
            case 30:
                return POLL_30_MIN;
            case 1:
            case 2:
            case 5:
            case 10:
            case 15:
                return POLL_10_MIN;
            case 0:
                return POLL_PUSH_MODE;
            default:
                return null;
        }
    }

    public static int getDefaultValue() {
        return POLL_PUSH_MODE.value;
    }

    public static int getPollModeValueFromPreferences(SharedPreferences prefs) {
        return prefs.getInt("prefs_messaging_refresh", getDefaultValue());
    }

    public static PollMode getPollModeFromPreferences(SharedPreferences prefs) {
        return fromInt(getPollModeValueFromPreferences(prefs));
    }
}
