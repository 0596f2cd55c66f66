package com.jaltatia.clientservices.uccl.autoconfig.settings;

import android.content.SharedPreferences;

import java.util.Map;

/**
 * {@link Setting} implementation for boolean values where supplied integer "0" should be interpreted
 * as false while every other value signifies true.
 */
public class VerboseLoggingSetting extends BooleanSetting {
    public VerboseLoggingSetting(String resourceIdentifier, SettingsGroup settingsGroup, String preferencesKey, String localizedValueName) {
        super(resourceIdentifier, settingsGroup, preferencesKey, localizedValueName);
    }

    @Override
    public void handleValidValueWriteToPreferences(String value, SharedPreferences.Editor editor) {
        // Only the exact string "0" gives false, so "false", " 0" and "" are all stored as true.
        boolean canonicalValue = getCanonicalValue(value);
        editor.putBoolean(getPreferencesKey(), canonicalValue);
    }

    @Override
    public void writeToJsonTree(String value, Map<String, Object> jsonTree) {
        // isValidValue only rejects null, so this guard just skips null values.
        if (isValidValue(value)) {
            boolean canonicalValue = getCanonicalValue(value);
            // The JSON form is normalised to "1" or "0" whatever text was supplied, e.g. "yes"
            // becomes "1".
            writeObjectToJsonTree(canonicalValue ? "1" : "0", jsonTree);
        }
    }

    // treat every supplied value other than "0" as true
    private static boolean getCanonicalValue(String value) {
        return !"0".equals(value);
    }

    @Override
    public boolean isValidValue(String value) {
        // any non-null value is accepted
        return value != null;
    }
}
