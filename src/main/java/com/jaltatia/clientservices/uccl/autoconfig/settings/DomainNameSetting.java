package com.jaltatia.clientservices.uccl.autoconfig.settings;

import com.jaltatia.android.flare.util.DomainNameUtil;

/**
 * Domain name config setting.
 */
public class DomainNameSetting extends StringSetting {

	/**
	 * Constructs a new {@code DomainNameSetting}.
	 *
	 * @param preferencesKey the Android preferences key
	 * @param settingsGroup the configuration settings group
	 * @param element the element, use the last elem in dotted configuration key. This should be camelCase
	 * @param subElement the sub-element, the remaining elems in dotted configuration key. These should be camelCase
	 */
	public DomainNameSetting(String preferencesKey, SettingsGroup settingsGroup, String element, String subElement) {
		super(preferencesKey, settingsGroup, element, subElement);
	}

	@Override
	protected boolean isValidStringValue(String value) {
		// The whole value must be a single domain name; for a comma-separated list use
		// DomainNameListSetting.
		return DomainNameUtil.isValidDomainName(value);
	}

}
