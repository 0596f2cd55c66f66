package com.jaltatia.clientservices.uccl.autoconfig.settings;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * E-mail address list configuration setting.  String value is a semicolon-separated list of e-mail addresses.
 */
public class EmailAddressSetting extends StringSetting {

	/**
	 * A compiled pattern is reused for every split; the separator is ';', not ','.
	 */
	private static final Pattern LIST_SEPARATOR = Pattern.compile(";");

	/**
	 * @param preferencesKey the Android preferences key
	 * @param settingsGroup the configuration settings group
	 * @param element the element, use the last elem in dotted configKey. This should be camelCase
	 * @param subElement the sub element, the remaining elems in dotted configKey. These should be camelCase
	 */
	public EmailAddressSetting(String preferencesKey, SettingsGroup settingsGroup, String element, String subElement) {
		super(preferencesKey, settingsGroup, element, subElement);
	}

	@Override
	protected boolean isValidStringValue(String value) {
		for (String address : LIST_SEPARATOR.split(value)) {
			if (!Patterns.EMAIL_ADDRESS.matcher(address.trim()).matches()) {
				return false;
			}
		}
		return true;
	}
}
