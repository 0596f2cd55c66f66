package com.jaltatia.android.flare.recents;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.jaltatia.clientservices.uccl.config.model.ConfigurationDefaults;

import java.util.Arrays;
import java.util.List;

/**
 * Stores feature flag that indicates whether PPM (server-side) Call Journaling is enabled, disabled or unspecified.
 */
public enum PPMCallJournalingPreference {
    /**
     * The int values are what is stored under the preference key. Renumbering them would change
     * how stored settings are read back.
     */
    DISABLED(0x00),
    ENABLED(0x01),
    UNSPECIFIED(0x02);

    /**
     * Cached so that lookUp does not allocate a new array through values() on every call.
     */
    private static final List<PPMCallJournalingPreference> VALUES_LIST = Arrays.asList(PPMCallJournalingPreference.values());
    private final int value;

    PPMCallJournalingPreference(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Read stored preference and return appropriate PPMCallJournalingPreference.
     *
     * @param preferences the shared preferences to read from
     * @return the call journaling preference
     */
    @NonNull
    public static PPMCallJournalingPreference getPPMCallJournalingPreference(@NonNull SharedPreferences preferences) {
        // If the key is absent, the configured default is used. That default must be one of the
        // three values above, or lookUp fails.
        return lookUp(preferences.getInt("prefs_enable_ppm_call_journaling", ConfigurationDefaults.DEFAULT_ENABLE_PPM_CALL_JOURNALING));
    }

    @NonNull
    private static PPMCallJournalingPreference lookUp(int value) {
        for (PPMCallJournalingPreference instance : VALUES_LIST) {
            if (instance.value == value) {
                return instance;
            }
        }
        // Any stored int other than 0, 1 or 2 ends here and crashes the caller instead of falling
        // back to UNSPECIFIED.
        throw new AssertionError("Unknown PPMCallJournalingPreference value " + value);
    }
}
