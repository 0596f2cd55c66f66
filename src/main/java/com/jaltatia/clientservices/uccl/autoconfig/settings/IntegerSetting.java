package com.jaltatia.clientservices.uccl.autoconfig.settings;

import android.content.SharedPreferences;

import com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute;

import java.util.Map;

/**
 * Class implementing an auto configurable setting which value must be a valid integer. An empty
 * string "" is accepted as a valid value.
 */
public class IntegerSetting extends AbstractSetting {

    protected final int defaultValue;

    /**
     * Setting class for Integer preferences,
     * @param name settings name
     * @param group function settings group it belongs,
     * @param preferencesKey preference key, under what value will be stored in shared preferences
     * @param fqn full qualified name to represent this setting for DynamicRepository see AutoConfiguration.DynamicSetting
     */
    public IntegerSetting(String name, SettingsGroup group, String preferencesKey, String fqn) {
        this(name, group, preferencesKey, fqn, 0);
    }

    /**
     * Setting class for Integer preferences,
     * @param name settings name
     * @param group function settings group it belongs,
     * @param preferencesKey preference key, under what value will be stored in shared preferences
     * @param fqn full qualified name to represent this setting for DynamicRepository see AutoConfiguration.DynamicSetting
     * @param defaultValue setting default value
     */
    public IntegerSetting(String name, SettingsGroup group, String preferencesKey, String fqn, int defaultValue) {
        super(name, group, preferencesKey, fqn);
        this.defaultValue = defaultValue;
    }

    /**
     * Setting class for Integer preferences,
     * @param configurationAttribute model object containing information about actual setting
     *                               like name, attribute
     * @param settingsGroup function settings group it belongs,
     * @param preferencesKey preference key, under what value will be stored in shared preferences
     * @param defaultValue setting default value
     */
    public IntegerSetting(ConfigurationAttribute configurationAttribute, SettingsGroup settingsGroup, String preferencesKey, int defaultValue) {
        super(configurationAttribute, settingsGroup, preferencesKey);
        this.defaultValue = defaultValue;
    }

    /**
     * Setting class for Integer preferences,
     * @param configurationAttribute model object containing information about actual setting
     *                               like name, section, attribute
     * @param preferencesKey preference key, under what value will be stored in shared preferences
     * @param defaultValue setting default value
     */
    public IntegerSetting(ConfigurationAttribute configurationAttribute, String preferencesKey, int defaultValue) {
        super(configurationAttribute, preferencesKey);
        this.defaultValue = defaultValue;
    }

    @Override
    protected void handleValidValueWriteToPreferences(String value, SharedPreferences.Editor editor) {
        // Only reached for values that passed validation, so the string parses; an empty string,
        // which passes validation, would make the parse fail here.
        int intValue = convertToInt(value);
        editor.putInt(getPreferencesKey(), intValue);
    }

    @Override
    public void writeToJsonTree(String value, Map< String, Object > jsonItemContainer) {
        writeObjectToJsonTree(value, jsonItemContainer);
    }

    @Override
    public boolean isValidValue(String value) {
        // Null is rejected, while the empty string is accepted without a range check; only
        // non-empty values go through isValidInteger.
        if (value == null) {
            return false;
        } else if (value.isEmpty()) {
            return true;
        } else {
            try {
                // Values outside the int range, for example "2147483648", throw here and are
                // rejected before any subclass range check runs.
                int port = Integer.parseInt(value);
                return isValidInteger(port);
            } catch (NumberFormatException e) {
                return false;
            }
        }
    }

    @Override
    protected String getPreferenceStringValue(SharedPreferences settings) {
        // A key that was never written reads back as the default value and is returned as its
        // decimal text, so the empty string is never produced here.
        return Integer.toString(settings.getInt(getPreferencesKey(), defaultValue));
    }

    /**
     * Throws AssertionError rather than NumberFormatException because callers are expected to pass
     * only strings already accepted by isValidValue.
     */
    private static int convertToInt(String string) {
        try {
            return Integer.parseInt(string);
        } catch (NumberFormatException ex) {
            throw new AssertionError("Unable to convert \"" + string + "\" to int");
        }
    }

    /**
     * Validates whether the given {@code int} is valid for this setting.
     * @param value value to check
     * @return true if value is valid for this setting false otherwise
     */
    protected boolean isValidInteger(int value) {
        // Subclasses override this to narrow the accepted range; the base class accepts every
        // parsed int.
        return true;
    }

}
