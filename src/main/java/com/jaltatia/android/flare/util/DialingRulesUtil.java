package com.jaltatia.android.flare.util;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.settings.PreferenceKeys;
import com.jaltatia.clientservices.uccl.autoconfig.settings.AbstractSetting;
import com.jaltatia.clientservices.uccl.autoconfig.settings.IntegerListSetting;
import com.jaltatia.clientservices.uccl.autoconfig.settings.Settings;

import java.util.Collections;
import java.util.List;

/**
 * Reads the dialing rules' number lengths that the user or the auto-configuration has set.
 */
public final class DialingRulesUtil {

    private DialingRulesUtil() {
        // no instances - static utility class only
    }

    /**
     * @return the lengths an internal extension may have, the first being the primary one; empty
     * when none is set or the setting is not valid
     */
    public static List<Integer> getInternalExtensionLengths(SharedPreferences preferences) {
        return getLengths(preferences, PreferenceKeys.KEY_INTERNAL_EXTENSION_LENGTH);
    }

    /**
     * @return the lengths a national number may have; empty when none is set or the setting is not
     * valid
     */
    public static List<Integer> getNationalNumberLengths(SharedPreferences preferences) {
        return getLengths(preferences, PreferenceKeys.KEY_NATIONAL_NUMBER_LENGTH);
    }

    private static List<Integer> getLengths(SharedPreferences preferences, String preferenceKey) {
        AbstractSetting setting = Settings.findSettingByPreferenceKey(preferenceKey);
        if (setting instanceof IntegerListSetting) {
            return ((IntegerListSetting) setting).getValues(preferences);
        }
        return Collections.emptyList();
    }
}
