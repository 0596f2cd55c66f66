/*
 * Stores a comma separated list setting as a SharedPreferences string set and reads it back as
 * text. Writes split the value with the inherited splitValue and save the parts as a set. Reads
 * take the set's bracketed, comma-separated text form and pass it through
 * StringUtil.unquoteString.
 */
package com.jaltatia.clientservices.uccl.autoconfig.settings;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.StringUtil;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * {@link Setting} implementation for comma separated list of non empty values,
 * that can be stored into shared preferences string set.
 */
public class StringSetSetting extends CommaSeparatedListSetting {
    public StringSetSetting(ConfigurationAttribute configAttribute, String resourceIdentifier) {
        super(configAttribute, resourceIdentifier);
    }

    public StringSetSetting(ConfigurationAttribute configAttribute, SettingsGroup settingsGroup, String resourceIdentifier) {
        super(configAttribute, settingsGroup, resourceIdentifier);
    }

    public StringSetSetting(String resourceIdentifier, String preferencesKey, String localizedValueName) {
        super(resourceIdentifier, preferencesKey, localizedValueName);
    }

    public StringSetSetting(String resourceIdentifier, SettingsGroup settingsGroup, String preferencesKey, String localizedValueName) {
        super(resourceIdentifier, settingsGroup, preferencesKey, localizedValueName);
    }

    @Override
    public void handleValidValueWriteToPreferences(String value, SharedPreferences.Editor editor) {
        List<String> values = splitValue(value);
        // Copying into a HashSet drops duplicate entries and any input order, so "a,b,a" is stored
        // as two elements and may read back in a different order.
        editor.putStringSet(getPreferencesKey(), new HashSet<>(values));
    }

    @Override
    protected boolean isValidStringEntry(String stringEntry) {
        // Only empty entries are rejected here, so an entry of just spaces still counts as valid
        // for this setting.
        return !stringEntry.isEmpty();
    }

    @Override
    protected String getPreferenceStringValue(SharedPreferences sharedPreferences) {
        Set<String> preferenceDefaultValue = Collections.emptySet();
        // An absent key yields the empty set instead of null, so the toString call below never
        // sees a null set.
        Set<String> stringSet = sharedPreferences.getStringSet(getPreferencesKey(), preferenceDefaultValue);
        // The text comes from the set's own toString, so the element order follows the set's
        // iteration order, and an empty set gives "[]" before StringUtil.unquoteString is applied.
        return StringUtil.unquoteString(stringSet.toString());
    }
}
