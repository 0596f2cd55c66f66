package com.jaltatia.clientservices.uccl.autoconfig.settings;

import com.jaltatia.android.flare.util.DomainNameUtil;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute;

/**
 * Host address configuration setting.
 */
public class HostAddressSetting extends StringSetting {

	/**
	 * @param preferencesKey the Android preferences key
	 * @param settingsGroup the configuration settings group
	 * @param element the element, use the last elem in dotted configuration key. This should be camelCase
	 * @param subElement the sub-element, the remaining elems in dotted configuration key. These should be camelCase
	 */
	public HostAddressSetting(String preferencesKey, SettingsGroup settingsGroup, String element, String subElement) {
		super(preferencesKey, settingsGroup, element, subElement);
	}

	/**
	 * Constructs a new {@link HostAddressSetting}.
	 *
	 * @param attribute the attribute configuration
	 * @param settingsGroup the settings group
	 * @param preferencesKey the Android preferences key
	 */
	public HostAddressSetting(ConfigurationAttribute attribute, SettingsGroup settingsGroup, String preferencesKey) {
		super(attribute, settingsGroup, preferencesKey);
	}

	@Override
	protected boolean isValidStringValue(String value) {
		// This is a host-name check, which can differ from the domain-name check used by
		// DomainNameSetting.
		return DomainNameUtil.isValidHostName(value);
	}

}
