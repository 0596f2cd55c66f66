package com.jaltatia.clientservices.uccl.autoconfig.settings;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.jaltatia.android.flare.util.StringUtil;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Abstract class for comma-separated list settings.
 * Subclasses define which list entries are valid by implementing {@link #isValidStringEntry(String)}.
 */
public abstract class CommaSeparatedListSetting extends AbstractSetting {

	/**
	 * @param preferencesKey Android preferences key
	 * @param settingsGroup settings group
	 * @param subElement sub element
	 * @param textConfigKey text configuration key
	 */
	protected CommaSeparatedListSetting(String preferencesKey, SettingsGroup settingsGroup, String subElement, String textConfigKey) {
		super(preferencesKey, settingsGroup, subElement, textConfigKey);
	}

	/**
	 * Construct a new {@code CommaSeparatedListSetting}.
	 *
	 * @param preferencesKey the Android preferences key
	 * @param element the element
	 * @param textConfigKey text configuration key
	 */
	protected CommaSeparatedListSetting(String preferencesKey, String element, String textConfigKey) {
		super(preferencesKey, element, textConfigKey);
	}

	/**
	 * Constructs a new {@code CommaSeparatedListSetting}.
	 *
	 * @param attribute the configuration attribute
	 * @param preferencesKey the Android preferences key
	 */
	protected CommaSeparatedListSetting(ConfigurationAttribute attribute, String preferencesKey) {
		super(attribute, preferencesKey);
	}

	/**
	 * Construct a new {@code CommaSeparatedListSetting}.
	 *
	 * @param attribute configuration attribute, not null
	 * @param settingsGroup the configuration settings group
	 * @param preferencesKey the Android preferences key
	 */
	protected CommaSeparatedListSetting(ConfigurationAttribute attribute, SettingsGroup settingsGroup, String preferencesKey) {
		super(attribute, settingsGroup, preferencesKey);
	}

	@Override
	public void writeToJsonTree(String value, Map<String, Object> treeMap) {
		// The JSON tree receives the split list of items, not the original comma-joined string.
		writeObjectToJsonTree(splitValue(value), treeMap);
	}

	@Override
	protected String getPreferenceStringValue(SharedPreferences settings) {
		// Returns the normalized form written by handleValidValueWriteToPreferences, or "" if the
		// key is absent.
		return settings.getString(getPreferencesKey(), "");
	}

	@Override
	public void handleValidValueWriteToPreferences(String value, Editor editor) {
		// Splitting and re-joining normalizes the stored form: ' "a" , b ' is stored as "a,b",
		// with item quotes and surrounding spaces removed.
		List<String> stringsList = splitValue(value);
		String stringsListValue = StringUtil.joinStrings(stringsList, ",");
		editor.putString(getPreferencesKey(), stringsListValue);
	}

	@Override
	public boolean isValidValue(String value) {
		// Null is rejected here because splitValue would pass it into the string utilities.
		return value == null ? false : isValidValue(splitValue(value));
	}

	/**
	 * Splits the value by comma.  Don't parse individual list items here.
	 *
	 * @param value the full string value to parse
	 * @return the List of comma-separated string values in the original value
	 */
	@Override
	public List<String> splitValue(String value) {
		// Quotes around the whole list are stripped first, so "\"a,b\"" splits into a and b
		// instead of staying one quoted item.
		final List<String> items = StringUtil.splitStringByCharacter(unquoteEntireListIfNeeded(value), ',');
		final List<String> result = new ArrayList<>(items.size());
		for (String item : items) {
			item = item.trim(); // remove surrounding whitespace from each item
			// Each item is trimmed before its quotes are removed, so spaces inside the quotes
			// survive: ' " x " ' becomes " x ".
			if (!item.isEmpty() && StringUtil.isQuotedString(item)) {
				result.add(StringUtil.unquoteString(item));
			} else {
				result.add(item);
			}
		}
		return result;
	}

	/**
	 * Checks whether the values are well-formed and valid.
	 *
	 * @param values the string values to check
	 * @return {@code true} if the values list contains valid values
	 */
	public boolean isValidValue(List<String> values) {
		// A single empty item (from an empty or all-blank value) is accepted as "no entries"; with
		// two or more items every one must pass, so "a,,b" fails whenever subclasses reject "".
		if (values.size() == 1) {
			final String configurationValue = values.get(0);
			return configurationValue.isEmpty() || isValidStringEntry(configurationValue);
		} else {
			for (String value : values) {
				if (!isValidStringEntry(value)) {
					return false;
				}
			}
			return true;
		}
	}

	/**
	 * Verifies that the single list entry value is well-formed and valid for this list setting type.
	 *
	 * @param value the String to verify as a single list entry value
	 * @return {@code true} if the entry value is valid for this list setting
	 */
	protected abstract boolean isValidStringEntry(String value);

	@Override
	public boolean hasMultipleValues() {
		return true;
	}

	/**
	 * Returns the unquoted form of the entire list if the entire list is enclosed in quotes,
	 * or the original String if the whole string is not entirely quoted (i.e. not just an
	 * individual item).
	 *
	 * @param value the String to unquote as an entire comma-separated list provided as one string
	 * @return the unquoted String if it was indeed entirely quoted, or the original String if not
	 */
	private static String unquoteEntireListIfNeeded(String value) {
		if (TextUtils.isEmpty(value) || !StringUtil.isSolelyQuotedString(value)) {
			return value;
		} else {
			return StringUtil.unquoteString(value);
		}
	}
}
