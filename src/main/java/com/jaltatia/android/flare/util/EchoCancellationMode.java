package com.jaltatia.android.flare.util;

import android.content.SharedPreferences;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

/**
 * Representation of the possible Echo Cancellation modes available.
 */
public enum  EchoCancellationMode {
    AECM("aecm"),
    AEC("aec"),
    EC_OFF("off");

    private static final Logger LOG = LoggerFactory.getLogger(EchoCancellationMode.class);

    /**
     * Index into values(), so reordering the constants changes the default.
     */
    private static final int DEFAULT_VALUE_INDEX = 0;
    private static final int INVALID_VALUE_INDEX = -1;

    private final String value;

    EchoCancellationMode(final String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * @return The {@link EchoCancellationMode} considered the default which is the first value in the enum (AECM)
     */
    public static EchoCancellationMode getDefault() {
        return values()[DEFAULT_VALUE_INDEX];
    }

    /**
     * Get the echo cancellation mode setting from the shared preferences.
     *
     * @param sharedPreferences The shared preferences from which the setting will be retrieved.
     * @return The EC value as an {@link EchoCancellationMode} decoded from the persisted value or the default value if nothing was persisted
     * to SharedPrefs.
     */
    public static EchoCancellationMode getEcModeSetting(final SharedPreferences sharedPreferences) {
        // The stored string is matched ignoring case, so "AEC" decodes to AEC.
        final String setting = sharedPreferences.getString("EchoCancellation", getDefault().getValue());
        return getEcModeSetting(setting);
    }

    /**
     * Get the echo cancellation mode setting from a String.
     *
     * @param setting The String from which the setting will be retrieved.
     * @return The EC value as an {@link EchoCancellationMode} decoded from the hard coded value of the enum based on the String
     * passed in or the default value if the given value does not exist.
     */
    public static EchoCancellationMode getEcModeSetting(final String setting) {
        int valueIndex = getValueIndex(setting);
        if (valueIndex == INVALID_VALUE_INDEX) {
            LOG.debug("Invalid echo cancellation mode: {}, reverting to default value", setting);
            // Unknown or null settings fall back to the default instead of failing.
            valueIndex = DEFAULT_VALUE_INDEX;
        }

        return values()[valueIndex];
    }

    private static int getValueIndex(final String value) {
        for (int index = 0; index < values().length; index++) {
            // equalsIgnoreCase on a null argument returns false, so null yields the invalid index.
            if (values()[index].getValue().equalsIgnoreCase(value)) {
                return index;
            }
        }

        return INVALID_VALUE_INDEX;
    }

    /**
     * Persist an {@link EchoCancellationMode} to the shared preferences.
     *
     * @param sharedPreferences The shared preferences to persist the setting to.
     * @param mode The {@link EchoCancellationMode} instance which will be persisted.
     */
    public static void setEcModeSetting(final SharedPreferences sharedPreferences, final EchoCancellationMode mode) {
        final String value = mode.getValue();
        // commit writes synchronously, so the value is stored before this returns.
        sharedPreferences.edit().putString("EchoCancellation", value).commit();
    }

    /**
     * Check if the enum contains the given value.
     *
     * @param value The String to check against the enum's values.
     * @return true if the enum contains the given value, false otherwise.
     */
    public static boolean hasValue(final String value) {
       return getValueIndex(value) != INVALID_VALUE_INDEX;
    }
}
