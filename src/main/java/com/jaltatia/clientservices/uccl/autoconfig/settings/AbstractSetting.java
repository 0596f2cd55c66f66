package com.jaltatia.clientservices.uccl.autoconfig.settings;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.uccl.autoconfig.JsonTreeUtil;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract base class for configuration settings.
 */
public abstract class AbstractSetting {

	private final Logger log = LoggerFactory.getLogger(getClass());

	/**
	 * The key used for Android shared preferences.
	 */
	private final String preferencesKey;

	/**
	 * The configuration group with {@link SettingsGroup} a setting belongs to,
	 * or null if the setting has no group.
	 */
	@Deprecated
	private final SettingsGroup settingsGroup;

	/**
	 * Top level element. This key is used in JSON file to identify element.
	 */
	@Deprecated
	private final String element;

	/**
	 * Sub element. This key is used in JSON file to identify sub element.
	 * Empty string if undefined.
	 */
	@Deprecated
	private final String subElement;

	/**
	 * The key for UDS (remotely updatable) text settings.
	 */
	private final String textConfigKey;

	/**
	 * Construct a new {@code AbstractSetting} with settingsGroup.
	 *
	 * @param attribute configuration attribute, not null
	 * @param settingsGroup the configuration settings group, not null
	 * @param preferencesKey the Android preferences key, not null
	 */
	protected AbstractSetting(ConfigurationAttribute attribute, SettingsGroup settingsGroup, String preferencesKey) {
		// The configuration file key does double duty: it becomes the sub-element, so the JSON key
		// is "<group>.<configFileKey>", e.g. a group printing "security" and key "saveCredentials"
		// give "security.saveCredentials".
		textConfigKey = attribute.getConfigFileKey();
		this.preferencesKey = preferencesKey;
		this.settingsGroup = settingsGroup;
		// The group's toString() is used as the top-level JSON element, so renaming how a group
		// prints changes where every grouped setting is stored in the JSON tree.
		this.element = settingsGroup.toString();
		this.subElement = this.textConfigKey;
	}

	/**
	 * Construct a new {@code AbstractSetting} without settingsGroup.
	 *
	 * @param attribute configuration attribute, not null
	 * @param preferencesKey the Android preferences key, not null
	 */
	protected AbstractSetting(ConfigurationAttribute attribute, String preferencesKey) {
		// Without a group the configuration file key is the top-level element and the sub-element
		// stays empty, so getJsonKey() returns the key alone with no dot.
		textConfigKey = attribute.getConfigFileKey();
		this.preferencesKey = preferencesKey;
		this.settingsGroup = null;
		this.element = this.textConfigKey;
		this.subElement = "";
	}

	/**
	 * Construct a new {@code AbstractSetting}.
	 *
	 * @param preferencesKey the Android preferences key, not null
	 * @param settingsGroup the configuration settings group, not null
	 * @param subElement the sub-element
	 * @deprecated use {@link AbstractSetting#AbstractSetting(ConfigurationAttribute, SettingsGroup, String)}
	 */
	@Deprecated
	protected AbstractSetting(String preferencesKey, SettingsGroup settingsGroup, String subElement, String textConfigKey) {
		// Here the JSON sub-element and the text configuration key are set independently and may
		// differ, unlike the attribute-based constructors where they are the same string.
		this.preferencesKey = preferencesKey;
		this.settingsGroup = settingsGroup;
		this.element = settingsGroup.toString();
		this.subElement = subElement;
		this.textConfigKey = textConfigKey;
	}

	/**
	 * Construct a new {@code AbstractSetting}.
	 *
	 * @param preferencesKey the Android preferences key, not null
	 * @param element the element, use the last elem in dotted configKey. This should be camelCase.
	 * @deprecated use {@link AbstractSetting#AbstractSetting(ConfigurationAttribute, String)}
	 */
	@Deprecated
	protected AbstractSetting(String preferencesKey, String element, String textConfigKey) {
		// The element is taken as given, with an empty sub-element, so getJsonKey() returns
		// exactly the element passed in.
		this.preferencesKey = preferencesKey;
		this.settingsGroup = null;
		this.element = element;
		this.subElement = "";
		this.textConfigKey = textConfigKey;
	}

	/**
	 * Splits the value into its list items. Single-value setting types never
	 * have any items.
	 *
	 * @param value the value to split
	 * @return the list items of the value
	 */
	public List<String> splitValue(String value) {
		// List subclasses override this; callers must not assume a non-empty list for single-value
		// settings even when the value itself is non-empty.
		return Collections.emptyList();
	}

	/**
	 * Returns the Android shared preferences key for this setting.
	 *
	 * @return the Android shared preferences key
	 */
	public String getPreferencesKey() {
		return preferencesKey;
	}

	/**
	 * Returns the settings group that the setting belongs to.
	 *
	 * @return the settings group
	 * @deprecated Use {@link AbstractSetting#getTextConfigKey()} to get UDS
	 *             (remotely updatable) settings group
	 */
	@Deprecated
	public SettingsGroup getSettingsGroup() {
		return settingsGroup;
	}

	/**
	 * Get element of the setting.
	 *
	 * @return Element key
	 * @deprecated use {@link AbstractSetting#getJsonKey()}
	 */
	@Deprecated
	public String getElement() {
		return element;
	}

	/**
	 * Get subElement of the setting.
	 *
	 * @return Element subKey.
	 * @deprecated use {@link AbstractSetting#getJsonKey()}
	 */
	@Deprecated
	public String getSubElement() {
		return subElement;
	}

	/**
	 * Get JSON key for the setting.
	 * <P>
	 * This key is the JSON key under which this setting is to be located in the
	 * configuration data. It is one or more canonically dot-separated, mixed case strings.
	 * <p>
	 * Example: "security.saveCredentials"
	 * <p>
	 * Returns the key based on the element and sub element of the setting.
	 *
	 * @return Full dotted key.
	 * @deprecated use {@link AbstractSetting#getTextConfigKey()}
	 */
	@Deprecated
	public String getJsonKey() {
		// An empty sub-element means no dot is appended: element "audio" with sub-element "" gives
		// "audio", with "echo" gives "audio.echo".
		return subElement.isEmpty() ? element : element + "." + subElement;
	}

	/**
	 * Get configuration file (or UDS) key for the setting.
	 *
	 * @return Full dotted key.
	 */
	public String getTextConfigKey() {
		return textConfigKey;
	}

	/**
	 * Writes the value of this setting to the shared preferences with the
	 * corresponding key.
	 *
	 * @param value the value of the setting to write to the preferences
	 * @param editor the {@link Editor} through which to write the setting's value
	 */
	public final void writeToPreferences(String value, Editor editor) {
		// The empty check comes first, so null or "" always removes the entry and never reaches
		// isValidValue or the subclass writer, which therefore only see non-empty strings.
		if (TextUtils.isEmpty(value)) {
			// The value is empty so clear the corresponding preference entry, if it exists.
			editor.remove(getPreferencesKey());
		} else if (!isValidValue(value)) {
			// The value of the setting is not valid
			handleInvalidValueWriteToPreferences(value, editor);
		} else {
			// Valid, non-empty setting value
			handleValidValueWriteToPreferences(value, editor);
		}
	}

	/**
	 * Logs the invalid value; nothing is written to the preferences.
	 *
	 * @param value the (invalid) value of the setting to be written to preferences.
	 * @param editor the {@link Editor} through which to write the setting's value
	 */
	private void handleInvalidValueWriteToPreferences(String value, Editor editor) {
		// Invalid values are only logged; the editor is left untouched, so any previously stored
		// value for this key survives.
		log.info("Invalid setting value\nSetting Key: {}\nSetting Value: {}", textConfigKey, value);
	}

	/**
	 * Write the value in the preferences of this setting to the specified JSON tree.
	 * <P>
	 * The implementer must divide the value if it contains multiple items (eg. a list of strings).
	 *
	 * @param value the string value to store in the JSON tree
	 * @param treeMap the JSON tree, as a Map of objects (object = Map|Array|String)
	 */
	public abstract void writeToJsonTree(String value, Map<String, Object> treeMap);

	/**
	 * Single-value settings report false; list settings override this to return true.
	 */
	public boolean hasMultipleValues() {
		return false;
	}

	/**
	 * Checks if this setting is locked. A setting is locked if some entity has control over this
	 * setting.
	 *
	 * @param settings the shared preferences
	 * @return {@code true} if this setting is locked, {@code false} otherwise.
	 */
	public boolean isLocked(SharedPreferences settings) {
		return PreferencesUtil.isPreferenceLocked(settings, preferencesKey);
	}

	/**
	 * Returns the current String representation of this setting's value from the shared preferences
	 * if it was explicitly set to some value, or an empty String if it was not explicitly set.
	 *
	 * @param preferences the shared preferences
	 * @return the current value as a String, or empty if the setting preference has not been set
	 */
	public String getCurrentPreferenceValue(SharedPreferences preferences) {
		// The contains check separates "never set" from "set to the default": an unset key yields
		// "" here instead of the subclass default, e.g. a BooleanSetting reports "" rather than
		// "0".
		if (preferences.contains(preferencesKey)) {
			return getPreferenceStringValue(preferences);
		} else {
			return "";
		}
	}

	/**
	 * Checks whether the specified String represents a valid value for this setting.
	 *
	 * @param value the String representation to check
	 * @return {@code true} if the value is valid for this setting, {@code false} if not
	 */
	public abstract boolean isValidValue(String value);

	/**
	 * Returns a String representation of this setting.
	 * <p>
	 * The returned String will be of the form &lt;<i>&lt;identity&gt;</i> jsonKey&gt;.
	 *
	 * @return a String representation of this setting
	 */
	@Override
	public String toString() {
		// Uses the deprecated JSON key, not the text configuration key, so two settings with the
		// same group and sub-element print the same key.
		return "<" + ObjectUtil.getObjectIdentity(this) + " " + getJsonKey() + ">";
	}

	/**
	 * Get setting value as Object.
	 * Element is created in Json tree according setting type and write into Map.
	 *
	 * @param value the value to write
	 * @param treeMap the tree (map of objects)
	 * @deprecated use {@link #writeToJsonTree(String, Map)} instead
	 */
	@Deprecated
	protected void writeObjectToJsonTree(Object value, Map<String, Object> treeMap) {
		// Stores values in Json Map.
		if (TextUtils.isEmpty(subElement)) {
			treeMap.put(element, value);
		} else {
			// The nested map is created only when absent, so several settings sharing one element
			// add their sub-elements into the same map instead of replacing each other.
			if (!treeMap.containsKey(element)) {
				treeMap.put(element, new HashMap<String, Object>(1));
			}
			// If the element already holds a non-map value, what happens depends on
			// JsonTreeUtil.getMapValue.
			final Map<String, Object> elementMap = JsonTreeUtil.getMapValue(element, treeMap);
			elementMap.put(subElement, value);
		}
	}

	/**
	 * Writes the non-empty value of this setting to the shared preferences with the
	 * corresponding key.
	 *
	 * @param value the value of the setting to write to the preferences
	 * @param editor the {@link Editor} through which to write the setting's value
	 */
	protected abstract void handleValidValueWriteToPreferences(String value, Editor editor);

	/**
	 * Gets the value for this setting from shared preferences as a String.
	 * <p>
	 * Default settings values for any setting which may not have been previously initialized
	 * should be added by the implementer.
	 *
	 * @param preferences the shared preferences
	 * @return the value for this setting, as a String, or the default value if no value has been set
	 */
	protected abstract String getPreferenceStringValue(SharedPreferences preferences);
}
