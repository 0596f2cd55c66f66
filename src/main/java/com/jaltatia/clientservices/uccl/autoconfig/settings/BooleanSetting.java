package com.jaltatia.clientservices.uccl.autoconfig.settings;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute;

import java.util.Map;

/**
 * Boolean config setting.
 * <p>
 * Mapping of boolean and JSON can be summarized below.
 * <p>
 * Value Enabled -> "1"
 * <p>
 * Value Disabled -> "0"
 * <p>
 * Missing value -> not stored in the preferences
 * <p>
 * Empty value (i.e. "") -> removed from the preferences
 */
public class BooleanSetting extends AbstractSetting {

	/**
	 * Only these two strings are valid non-empty values; "true", "false" or "yes" are rejected by
	 * isValidValue.
	 */
	public static final String ENABLED = "1";
	public static final String DISABLED = "0";

	private final boolean defaultValue;

	/**
	 * Construct a new {@code BooleanSetting} with a default value of {@code false}.
	 *
	 * @param preferencesKey the Android preferences key
	 * @param settingsGroup the configuration settings group
	 * @param subElement the sub element
	 * @param textConfigKey the configuration file key
	 */
	public BooleanSetting(String preferencesKey, SettingsGroup settingsGroup, String subElement, String textConfigKey) {
		// Delegates with default false, so an unset preference reads back as DISABLED.
		this(preferencesKey, settingsGroup, subElement, textConfigKey, false);
	}

	/**
	 * Construct a new {@code BooleanSetting}.
	 *
	 * @param preferencesKey the Android preferences key
	 * @param settingsGroup the configuration settings group
	 * @param subElement the sub element
	 * @param textConfigKey the configuration file key
	 * @param defaultValue the default value for this setting
	 */
	public BooleanSetting(String preferencesKey, SettingsGroup settingsGroup, String subElement, String textConfigKey, boolean defaultValue) {
		super(preferencesKey, settingsGroup, subElement, textConfigKey);
		this.defaultValue = defaultValue;
	}

	/**
	 * Construct a new {@code BooleanSetting}.
	 *
	 * @param attribute the configuration attribute
	 * @param settingsGroup the configuration settings group
	 * @param preferencesKey the Android preferences key
	 * @param defaultValue the default value for this setting
	 */
	public BooleanSetting(ConfigurationAttribute attribute, SettingsGroup settingsGroup, String preferencesKey, boolean defaultValue) {
		super(attribute, settingsGroup, preferencesKey);
		this.defaultValue = defaultValue;
	}

	/**
	 * Construct a new {@code BooleanSetting}.
	 *
	 * @param attribute the configuration attribute
	 * @param preferencesKey the Android preferences key
	 * @param defaultValue the default value for this setting
	 */
	public BooleanSetting(ConfigurationAttribute attribute, String preferencesKey, boolean defaultValue) {
		super(attribute, preferencesKey);
		this.defaultValue = defaultValue;
	}

	@Override
	public void handleValidValueWriteToPreferences(String value, Editor editor) {
		// By the time this runs the value has passed isValidValue and is non-empty, so it is
		// either "1" or "0".
		boolean booleanValue = ENABLED.equals(value); // true if "1", false for any other value
		editor.putBoolean(getPreferencesKey(), booleanValue);
	}

	@Override
	public void writeToJsonTree(String value, Map<String, Object> treeMap) {
		// The raw string, not a Boolean, goes into the JSON tree, so "1" is stored as "1".
		writeObjectToJsonTree(value, treeMap);
	}

	@Override
	public boolean isValidValue(String value) {
		// Null is invalid, but "" counts as valid; writeToPreferences still handles "" first by
		// removing the key.
		return value != null && (ENABLED.equals(value) || DISABLED.equals(value) || value.isEmpty());
	}

	@Override
	protected String getPreferenceStringValue(SharedPreferences settings) {
		// Stored as a real boolean and turned back into "1"/"0"; with the key absent the
		// constructor default decides the result.
		return settings.getBoolean(getPreferencesKey(), defaultValue) ? ENABLED : DISABLED;
	}

	/**
	 * Returns whether the specified String represents an enabled value for a BooleanSetting.
	 *
	 * @param value the String representation to check the "enabled" status of
	 * @return {@code true} if the provided value is enabled, {@code false} otherwise
	 */
	public static boolean isEnabledStringValue(String value) {
		return ENABLED.equals(value);
	}
}
