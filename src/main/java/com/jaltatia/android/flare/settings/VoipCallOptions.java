/*
 * Maps the stored integer for the VoIP call setting to an enum constant, and on to a media
 * transport preference. Reads go through getFromPreference, which uses the configured default when
 * the key or the SharedPreferences object is missing. They then go through lookup, which turns any
 * unknown integer into ALWAYS. getFromPreferences also moves an older boolean key to the integer
 * key the first time it finds that key.
 */
package com.jaltatia.android.flare.settings;

import android.content.SharedPreferences;

import com.jaltatia.clientservices.uccl.config.model.ConfigurationDefaults;
import com.jaltatia.clientservices.user.MediaTransportPreference;

/**
 * Centralizes utility code for dealing with Preferences around the VoIP call option.
 */
public enum VoipCallOptions {

    /**
     * These integers are what preferences store, so changing one changes the meaning of settings
     * already saved.
     */
    PREFER_CELLULAR(3),
    WIFI_ONLY(2),
    ALWAYS(1),
    NEVER(0);

    private final int value;

    VoipCallOptions(int option) {
        this.value = option;
    }

    public int getValue() {
        return value;
    }

    /**
     * Linear scan over all constants; a value such as 7 or -1 matches none and yields ALWAYS.
     */
    public static VoipCallOptions lookup(int option) {
        for (VoipCallOptions key : values()) {
            if (key.getValue() == option) {
                return key;
            }
        }

        return VoipCallOptions.ALWAYS;
    }

    public static VoipCallOptions getFromPreferences(SharedPreferences sharedPreferences) {
        // Example: a stored true becomes ALWAYS (1) and false becomes WIFI_ONLY (2). Once the old
        // key is removed, later calls skip this branch and read prefs_use_voip_for_calls.
        if (sharedPreferences.contains("CellularDataVoipActive")) {
            //Special case for upgrades: if CellularDataVoipActive is set, migrate over the value to prefs_use_voip_for_calls
            //and clear the CellularDataVoipActive preference.
            final VoipCallOptions useVoipForCalls = sharedPreferences.getBoolean("CellularDataVoipActive", true) ? ALWAYS : WIFI_ONLY;
            sharedPreferences.edit()
                    .putInt("prefs_use_voip_for_calls", useVoipForCalls.getValue())
                    .remove("CellularDataVoipActive")
                    .apply();
            return useVoipForCalls;
        }

        return getFromPreference(sharedPreferences, "prefs_use_voip_for_calls");
    }

    /**
     * Reads the admin key through the same default and fallback rules as the user key.
     */
    public static VoipCallOptions getAdminSettingFromPreferences(SharedPreferences sharedPreferences) {
        return getFromPreference(sharedPreferences, "prefs_admin_use_voip_for_calls");
    }

    public static VoipCallOptions getUserSettingFromPreferences(SharedPreferences sharedPreferences) {
        return getFromPreference(sharedPreferences, "prefs_use_voip_for_calls");
    }

    public static MediaTransportPreference getMediaTransportPreferenceForVoipCallOption(VoipCallOptions option) {
        // Only NEVER removes media and only WIFI_ONLY restricts it; PREFER_CELLULAR, ALWAYS and
        // anything else allow all transports.
        switch (option) {
            case NEVER:
                return MediaTransportPreference.NO_MEDIA;
            case WIFI_ONLY:
                return MediaTransportPreference.WIFI_ONLY;
            case PREFER_CELLULAR:
            case ALWAYS:
            default:
                return MediaTransportPreference.ALL_TRANSPORTS;
        }
    }

    /**
     * Null or non-numeric input gives 1 (ALWAYS). A numeric but unknown string such as "9" returns
     * 9 unchanged, and only lookup would map it to ALWAYS.
     */
    public static int getIntegerForVoipCallOptionString(String optionString) {
        if (optionString == null) {
            return ALWAYS.getValue();
        }
        try {
            return Integer.parseInt(optionString);
        } catch (NumberFormatException nfe) {
            return ALWAYS.getValue();
        }
    }

    /**
     * With no SharedPreferences object, the configured default still passes through lookup, so an
     * out-of-range default also becomes ALWAYS.
     */
    private static VoipCallOptions getFromPreference(SharedPreferences sharedPreferences, String key) {
        return (null != sharedPreferences)
                ? lookup(sharedPreferences.getInt(key, ConfigurationDefaults.DEFAULT_USE_VOIP_FOR_CALLS))
                : lookup(ConfigurationDefaults.DEFAULT_USE_VOIP_FOR_CALLS);
    }
}
