package com.jaltatia.clientservices.uccl.autoconfig.settings;

import com.jaltatia.android.flare.util.DomainNameUtil;

/**
 * Comma-separated list of domain names config setting.
 */
public class DomainNameListSetting extends StringSetSetting {

	/**
	 * Constructs a new {@code DomainNameListSetting}.
	 *
	 * @param preferencesKey the Android preferences key
	 * @param settingsGroup the configuration settings group
	 * @param element the element, use the last elem in dotted key. This should be camelCase
	 * @param subElement the sub-element, the remaining elems in dotted key. These should be camelCase
	 */
	public DomainNameListSetting(String preferencesKey, SettingsGroup settingsGroup, String element, String subElement) {
		super(preferencesKey, settingsGroup, element, subElement);
	}

	@Override
	protected boolean isValidStringEntry(String value) {
		// Empty entries are rejected here, so "a.com,,b.com" fails; a list holding only "" is
		// still accepted by the single-item rule in CommaSeparatedListSetting.
		return !value.isEmpty() && DomainNameUtil.isValidDomainName(value);
	}

}
