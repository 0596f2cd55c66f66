package com.jaltatia.clientservices.uccl.autoconfig.settings;

/**
 * List of integers where each entry must lie in 0..32, inclusive at both ends.
 */
public class DialStringLengthSetting extends IntegerListSetting {

	/**
	 * Construct a new {@code DialStringLengthSetting}.
	 *
	 * @param preferencesKey the Android preferences key
	 * @param settingsGroup the configuration settings group
	 * @param subElement the sub-element
	 * @param textConfigKey the configuration file key
	 */
	public DialStringLengthSetting(String preferencesKey, SettingsGroup settingsGroup, String subElement, String textConfigKey) {
		super(preferencesKey, settingsGroup, subElement, textConfigKey);
	}

	@Override
	protected boolean isValidInteger(int value) {
		// Both bounds are inclusive, so "0,32" is valid and "33" is not.
		return 0 <= value && value <= 32;
	}

}
