package com.jaltatia.clientservices.uccl.autoconfig.settings;

/**
 * Class representing a positive setting value that can't be less than zero.
 */
public class PositiveIntegerSetting extends IntegerSetting {

    /**
     * Setting class for Integer preferences, with requirements that this setting must be positive integer.
     * @param name settings name
     * @param group function settings group it belongs,
     * @param preferencesKey preference key, under what value will be stored in shared preferences
     * @param fqn full qualified name to represent this setting for DynamicRepository see AutoConfiguration.DynamicSetting
     */
    public PositiveIntegerSetting(String name, SettingsGroup group, String preferencesKey, String fqn) {
        super(name, group, preferencesKey, fqn);
    }

    /**
     * Checks whether give integer is valid for this setting.
     * @param value value to check
     * @return true if value is valid for this setting.
     */
    @Override
    protected boolean isValidInteger(int value) {
        // Zero is accepted despite the class name; only negative values are rejected.
        return value >= 0;
    }

}
