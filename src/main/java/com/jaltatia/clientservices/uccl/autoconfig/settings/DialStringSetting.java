package com.jaltatia.clientservices.uccl.autoconfig.settings;

import com.jaltatia.android.flare.util.PhoneNumberUtil;

/**
 * Dial string config setting, such as a feature access code ("*21"): only digits, '+', '*', '#'
 * and ',' are valid.
 */
public class DialStringSetting extends StringSetting {

	/**
	 * Constructs a new {@code DialStringSetting}.
	 *
	 * @param preferencesKey the key used for Android shared preferences
	 * @param settingsGroup the configuration settings group
	 * @param element the element, use the last elem in dotted configKey. This should be camelCase
	 * @param subElement the sub element, the remaining elems in dotted configKey. These should be camelCase
	 */
	public DialStringSetting(String preferencesKey, SettingsGroup settingsGroup, String element, String subElement) {
		super(preferencesKey, settingsGroup, element, subElement);
	}

	@Override
	protected boolean isValidStringValue(String value) {
		return PhoneNumberUtil.isDialString(value);
	}
}
