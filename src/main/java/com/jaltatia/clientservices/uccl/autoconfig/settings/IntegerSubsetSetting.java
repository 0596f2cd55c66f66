package com.jaltatia.clientservices.uccl.autoconfig.settings;

import com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute;

import java.util.HashSet;
import java.util.Set;

/**
 * Setting object that can be used when only certain Subset of Index are valid.
 * Constructor requires additional parameter as Set<Integer> listing valid values for this setting.
 */
public class IntegerSubsetSetting extends IntegerSetting {

    /**
     * Holds its own copy of the caller's set, so later changes to the caller's set do not change
     * what this setting accepts.
     */
    private final Set<Integer> validValues = new HashSet<>();

    /**
     * Setting class for Integer preferences,
     * @param settingsFileName settings name
     * @param settingsGroup function settings group it belongs,
     * @param preferencesKey preference key, under what value will be stored in shared preferences
     * @param fqn full qualified name to represent this setting for DynamicRepository see AutoConfiguration.DynamicSetting
     * @param defaultValue setting default value
     * @param validValues valid values. A value must be contained in this set to be valid.
     */
    public IntegerSubsetSetting(String settingsFileName, SettingsGroup settingsGroup, String preferencesKey, String fqn, int defaultValue, Set<Integer> validValues) {
        super(settingsFileName, settingsGroup, preferencesKey, fqn, defaultValue);
        // An empty set makes every non-empty value invalid; a null set throws here.
        this.validValues.addAll(validValues);
    }

    public IntegerSubsetSetting(ConfigurationAttribute configurationAttribute, String preferencesKey, int defaultValue, Set<Integer> validValues) {
        super(configurationAttribute, preferencesKey, defaultValue);
        this.validValues.addAll(validValues);
    }

    public IntegerSubsetSetting(
            ConfigurationAttribute configurationFileField,
            SettingsGroup settingsGroup,
            String preferencesKey,
            int defaultValue,
            Set<Integer> validValues) {
        super(configurationFileField, settingsGroup, preferencesKey, defaultValue);
        this.validValues.addAll(validValues);
    }

    @Override
    protected boolean isValidInteger(int value) {
        // The default value is not checked against this set, so the default may be a value the
        // setting itself would reject.
        return validValues.contains(value);
    }
}
