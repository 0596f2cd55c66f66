/*
 * Static helpers that answer EC500 and station-security questions from SharedPreferences. Most are
 * read-only. isEC500Configured can also write: the first time it finds the idle appearance setting
 * filled in, it stores "prefs_ec500" as true, and later calls read that stored flag.
 */
package com.jaltatia.android.flare.calls.cellular;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.SetUtil;

import java.util.Set;

public final class EC500Util {

    /**
     * One non-empty value under any of these keys is enough for isEC500FNEConfigured to return
     * true.
     */
    public static final Set<String> EC500_PREFERENCE_KEYS_FOR_VALIDATION = SetUtil.immutableSetOf(
            "IdleAppearanceSelect",
            "OffPBXCallEnable",
            "OffPBXCallDisable",
            "CallForwardAll",
            "CallForwardCancel",
            "ActiveAppearanceSelect",
            "SendAllCalls",
            "SendAllCallsCancel");

    private EC500Util() {
    }

    /**
     * True only when "StationSecurity" is true and the stored code is empty. The &&
     * short-circuits, so the code is never read while security is off.
     */
    public static boolean isStationSecurityCodeMissing(SharedPreferences preferences) {
        return isStationSecurityEnabled(preferences) && getStationSecurityCode(preferences).isEmpty();
    }

    private static boolean isStationSecurityEnabled(SharedPreferences preferences) {
        return preferences.getBoolean("StationSecurity", false);
    }

    private static String getStationSecurityCode(SharedPreferences preferences) {
        return PreferencesUtil.getStringPreference(preferences, "StationSecurityCode");
    }

    /**
     * A stored flag takes priority even when it is false. For example, with "prefs_ec500"=false
     * and IdleAppearanceSelect set, the result is false. Without a stored flag, a set idle
     * appearance writes true and returns true. An unset one writes nothing and returns false, so
     * the check is repeated on later calls.
     */
    public static boolean isEC500Configured(SharedPreferences preferences) {
        if (preferences.contains("prefs_ec500")) {
            return preferences.getBoolean("prefs_ec500", false);
        }

        // No stored "prefs_ec500" entry: derive it from the idle appearance setting and store it if set
        boolean isConfigured = isIdleAppearanceConfigured(preferences);
        if (isConfigured) {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            preferences.edit().putBoolean("prefs_ec500", true).apply();
        }
        return isConfigured;
    }

    /**
     * Returns as soon as one key has a non-empty value. isEmpty is called directly on each result.
     */
    public static boolean isEC500FNEConfigured(SharedPreferences preferences) {
        for (String preferenceKey : EC500_PREFERENCE_KEYS_FOR_VALIDATION) {
            String value = PreferencesUtil.getStringPreference(preferences, preferenceKey);

            if (!value.isEmpty()) {
                return true;
            }
        }

        return false;
    }

    public static boolean isIdleAppearanceConfigured(SharedPreferences preferences) {
        return PreferencesUtil.isStringPreferenceSetAndNonEmpty(preferences, "IdleAppearanceSelect");
    }
}
