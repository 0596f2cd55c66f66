package com.jaltatia.clientservices.uccl.autoconfig.settings;

import android.content.SharedPreferences;

import com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute;

/**
 * Auto-Config setting class for Send Read Receipts.
 */
public class SendReadReceiptsSetting extends BooleanSetting {

    public static final int DISABLED_VALUE = 0;
    public static final int ENABLED_VALUE = 1;
    /**
     * Used only as the read default, so it can tell a key that was never written apart from the
     * two stored states.
     */
    public static final int UNDEFINED_VALUE = -1;

    /**
     * Constructor for this setting.
     * @param configurationAttribute model object representing a configuration attribute
     * @param settingsGroup function group of this setting
     * @param preferencesKey key under which this settings is stored in shared preferences
     * @param defaultValue default value used in this setting
     */
    public SendReadReceiptsSetting(
            ConfigurationAttribute configurationAttribute,
            SettingsGroup settingsGroup,
            String preferencesKey,
            boolean defaultValue) {
        super(configurationAttribute, settingsGroup, preferencesKey, defaultValue);
    }

    @Override
    public void handleValidValueWriteToPreferences(String value, SharedPreferences.Editor editor) {
        // Any valid value other than "1", including "true", is stored as disabled.
        int intValue = "1".equals(value) ? ENABLED_VALUE : DISABLED_VALUE;
        editor.putInt(getPreferencesKey(), intValue);
    }

    @Override
    protected String getPreferenceStringValue(SharedPreferences settings) {
        int intValue = settings.getInt(getPreferencesKey(), UNDEFINED_VALUE);
        if (intValue == ENABLED_VALUE) {
            return "1";
        } else if (intValue == DISABLED_VALUE) {
            return "0";
        }
        // Any stored int other than 0 or 1, including the unset marker, is reported as the empty
        // string.
        return "";
    }
}
