package com.jaltatia.clientservices.uccl.autoconfig.settings;

import com.jaltatia.android.flare.util.DomainNameUtil;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute;

/**
 * HTTP URL configuration setting.
 */
public class HttpUrlStringSetting extends StringSetting {

	/**
	 * @param preferencesKey the Android preferences key
	 * @param settingsGroup the configuration settings group
	 * @param element the element, use the last elem in dotted configKey. This should be camelCase
	 * @param subElement the sub element, the remaining elems in dotted configKey. These should be camelCase
	 */
	public HttpUrlStringSetting(String preferencesKey, SettingsGroup settingsGroup, String element, String subElement) {
		super(preferencesKey, settingsGroup, element, subElement);
	}

	/**
	 * Constructs a new {@code HttpUrlStringSetting}.
	 *
	 * @param attribute for this setting
	 * @param settingsGroup the configuration settings group
	 * @param preferencesKey the key used for Android shared preferences
	 */
	public HttpUrlStringSetting(ConfigurationAttribute attribute, SettingsGroup settingsGroup, String preferencesKey) {
		super(attribute, settingsGroup, preferencesKey);
	}

	@Override
	protected boolean isValidStringValue(String value) {
		// The value must pass as an HTTP URL, not just a host name.
		return DomainNameUtil.isValidHttpUrl(value);
	}

}
