/*
 * Stores a setting as a plain SharedPreferences string and writes it unchanged into the JSON tree.
 * Validation accepts any non-null value, with isValidStringValue as the hook that subclasses can
 * override to narrow what non-empty values are allowed.
 */
package com.jaltatia.clientservices.uccl.autoconfig.settings;

import android.content.SharedPreferences;

import com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute;

import java.util.Map;

/**
 * {@link Setting} implementation for plain string values.
 */
public class StringSetting extends AbstractSetting {
    public StringSetting(ConfigurationAttribute configAttribute, String resourceIdentifier) {
        super(configAttribute, resourceIdentifier);
    }

    public StringSetting(ConfigurationAttribute configAttribute, SettingsGroup settingsGroup, String resourceIdentifier) {
        super(configAttribute, settingsGroup, resourceIdentifier);
    }

    public StringSetting(String resourceIdentifier, SettingsGroup settingsGroup, String preferencesKey, String localizedValueName) {
        super(resourceIdentifier, settingsGroup, preferencesKey, localizedValueName);
    }

    @Override
    public void handleValidValueWriteToPreferences(String value, SharedPreferences.Editor editor) {
        // The value is stored exactly as given, with no trimming or conversion.
        editor.putString(getPreferencesKey(), value);
    }

    @Override
    public void writeToJsonTree(String value, Map<String, Object> jsonTree) {
        writeObjectToJsonTree(value, jsonTree);
    }

    @Override
    public boolean isValidValue(String value) {
        // Null is always invalid, and the empty string is always valid without calling
        // isValidStringValue, so an override of that hook only ever sees non-empty strings.
        return value != null && (value.isEmpty() || isValidStringValue(value));
    }

    protected boolean isValidStringValue(String value) {
        // The base rule accepts every non-empty string, so this class on its own rejects only
        // null.
        return true;
    }

    @Override
    protected String getPreferenceStringValue(SharedPreferences sharedPreferences) {
        // A missing key reads as the empty string, which isValidValue accepts.
        return sharedPreferences.getString(getPreferencesKey(), "");
    }
}
