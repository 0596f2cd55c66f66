/*
 * Reads the call journaling option stored as an int in SharedPreferences and maps it to one of
 * three constants by their numeric value.
 */
package com.jaltatia.android.flare.recents.base;

import android.content.SharedPreferences;

import com.jaltatia.clientservices.uccl.config.model.ConfigurationDefaults;

import java.util.Arrays;
import java.util.List;

/**
 * Enum representing option from the Call Journaling PPM.
 */
public enum PPMCallJournalingPreference {
    DISABLED(0),
    ENABLED(1),
    UNSPECIFIED(2);

    /**
     * Built once from values(), so each lookup scans a fixed list without cloning the enum array
     * again.
     */
    private static final List<PPMCallJournalingPreference> VALUES_LIST = Arrays.asList(values());

    private final int value;

    PPMCallJournalingPreference(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static PPMCallJournalingPreference getPPMCallJournalingPreference(SharedPreferences preferences) {
        // When the key is absent, the ConfigurationDefaults value is used, so that default must
        // itself be 0, 1 or 2 for lookUp to succeed.
        int ppmCallJournalingPrefValue = preferences.getInt(
                "prefs_enable_ppm_call_journaling",
                ConfigurationDefaults.DEFAULT_ENABLE_PPM_CALL_JOURNALING);
        return lookUp(ppmCallJournalingPrefValue);
    }

    private static PPMCallJournalingPreference lookUp(int value) {
        for (PPMCallJournalingPreference item : VALUES_LIST) {
            if (item.value == value) {
                return item;
            }
        }
        // A stored value outside 0 to 2, for example 5, ends in an AssertionError, which is an
        // Error rather than an exception.
        throw new AssertionError("Unknown PPMCallJournalingPreference value " + value);
    }
}
