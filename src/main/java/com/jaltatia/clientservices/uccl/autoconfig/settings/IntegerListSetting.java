package com.jaltatia.clientservices.uccl.autoconfig.settings;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jaltatia.android.flare.util.StringUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Comma-separated list of integer values config setting.
 */
public class IntegerListSetting extends CommaSeparatedListSetting {

	/**
	 * A separate logger for this class; the base class logger is private.
	 */
	private final Logger log = LoggerFactory.getLogger(getClass());

	/**
	 * Construct a new {@code IntegerListSetting}.
	 *
	 * @param preferencesKey the Android preferences key
	 * @param settingsGroup the configuration settings group
	 * @param subElement the sub element
	 * @param textConfigKey the configuration file key
	 */
	public IntegerListSetting(String preferencesKey, SettingsGroup settingsGroup, String subElement, String textConfigKey) {
		super(preferencesKey, settingsGroup, subElement, textConfigKey);
	}

	@Override
	protected boolean isValidStringEntry(String value) {
		try {
			// Each entry has already been trimmed by splitValue, so " 5" is parsed as "5"; values
			// outside int range throw and count as invalid.
			return isValidInteger(Integer.parseInt(value));
		} catch (NumberFormatException exception) {
			return false;
		}
	}

	/**
	 * Gets the list of integers that has been stored for this list setting.
	 *
	 * @param settings the shared preferences from which to load the setting value
	 * @return the current integers for this setting, or an empty list if any entry is empty or invalid
	 */
	public List<Integer> getValues(SharedPreferences settings) {
		// "" here means the preference was never set; an unset key gives an empty list and not a
		// default.
		final String settingString = getCurrentPreferenceValue(settings).trim();
		if (settingString.isEmpty()) {
			return Collections.emptyList();
		}

		// These pieces are not trimmed before parseInt, so a stored " 5" would fail; values
		// written through this class are already trimmed and joined with ",".
		final List<String> numbers = StringUtil.splitStringByCharacter(settingString, ',');
		final List<Integer> result = new ArrayList<>(numbers.size());
		for (String number : numbers) {
			try {
				// One bad entry discards the whole list instead of returning the valid part, so
				// callers get all the values or none.
				if (TextUtils.isEmpty(number.trim())) {
					log.warn("{}: Found empty list entry", getPreferencesKey());
					return Collections.emptyList();
				}
				final int value = Integer.parseInt(number);
				if (isValidInteger(value)) {
					result.add(value);
				} else {
					log.warn("{}: Found invalid number {}", getPreferencesKey(), number);
					return Collections.emptyList();
				}
			} catch (NumberFormatException exception) {
				log.warn("{}: Found invalid number {}", getPreferencesKey(), number);
				return Collections.emptyList();
			}
		}
		return result;
	}

	/**
	 * Checks if an integer value is valid for this setting.
	 *
	 * @param integer the integer value
	 * @return {@code true} if the integer value is valid for this setting
	 */
	protected boolean isValidInteger(int integer) {
		// Accepts every int; subclasses narrow this, and the same check runs both when values are
		// written and when they are read back.
		return true;
	}
}
