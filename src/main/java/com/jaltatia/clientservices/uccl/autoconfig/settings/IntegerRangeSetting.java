package com.jaltatia.clientservices.uccl.autoconfig.settings;

import com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute;

/**
 * Validator that verifies that setting integers are in the range specified by
 * an {@link IntegerRange}.
 */
public class IntegerRangeSetting extends IntegerSetting {

	private final int minimum;
	private final int maximum;

	/**
	 * Construct a new {@link IntegerRangeSetting}.
	 *
	 * @param preferencesKey the Android preferences key
	 * @param settingsGroup the configuration settings group
	 * @param element the element, use the last elem in dotted configKey. This should be camelCase
	 * @param subElement the sub element, the remaining elems in dotted configKey. These should be camelCase
	 * @param minimum the minimum supported value for this setting
	 * @param maximum the maximum supported value for this setting
	 * @param defaultValue the default value for this setting
	 */
	public IntegerRangeSetting(String preferencesKey, SettingsGroup settingsGroup, String element, String subElement,
			int minimum, int maximum, int defaultValue) {
		// The default goes to the superclass unchecked, so a default outside [minimum, maximum] is
		// stored as given but would fail validation if written back.
		super(preferencesKey, settingsGroup, element, subElement, defaultValue);
		this.minimum = minimum;
		this.maximum = maximum;
	}

	/**
	 * Construct a new {@link IntegerRangeSetting}.
	 *
	 * @param preferencesKey the Android preferences key
	 * @param settingsGroup the configuration settings group
	 * @param element the element, use the last elem in dotted configKey. This should be camelCase
	 * @param subElement the sub element, the remaining elems in dotted configKey. These should be camelCase
	 * @param range the {@link IntegerRange} specifying the range of valid values
	 */
	public IntegerRangeSetting(String preferencesKey, SettingsGroup settingsGroup, String element, String subElement, IntegerRange range) {
		// The range is copied into fields and no reference to it is kept.
		super(preferencesKey, settingsGroup, element, subElement, range.getDefault());
		this.minimum = range.getMinimum();
		this.maximum = range.getMaximum();
	}

	/**
	 * Construct a new {@link IntegerRangeSetting}.
	 *
	 * @param attribute configuration attribute, not null
	 * @param settingsGroup the configuration settings group, not null
	 * @param preferencesKey the Android preferences key, not null
	 * @param minimum the minimum supported value for this setting
	 * @param maximum the maximum supported value for this setting
	 * @param defaultValue the default value for this setting
	 */
	public IntegerRangeSetting(ConfigurationAttribute attribute, SettingsGroup settingsGroup,
			String preferencesKey, int minimum, int maximum, int defaultValue) {

		super(attribute, settingsGroup, preferencesKey, defaultValue);
		this.minimum = minimum;
		this.maximum = maximum;
	}

	/**
	 * Construct a new {@link IntegerRangeSetting}.
	 *
	 * @param attribute configuration attribute, not null
	 * @param preferencesKey the Android preferences key, not null
	 * @param minimum the minimum supported value for this setting
	 * @param maximum the maximum supported value for this setting
	 * @param defaultValue the default value for this setting
	 */
	public IntegerRangeSetting(ConfigurationAttribute attribute, String preferencesKey,
			int minimum, int maximum, int defaultValue) {

		super(attribute, preferencesKey, defaultValue);
		this.minimum = minimum;
		this.maximum = maximum;
	}

	/**
	 * Constructs a new {@link IntegerRangeSetting}.
	 *
	 * @param attribute the configuration attribute, not null
	 * @param settingsGroup the configuration settings group, not null
	 * @param preferencesKey the Android preferences key, not null
	 * @param range the IntegerRange specifying the range of valid values
	 */
	public IntegerRangeSetting(ConfigurationAttribute attribute, SettingsGroup settingsGroup,
			String preferencesKey, IntegerRange range) {

		super(attribute, settingsGroup, preferencesKey, range.getDefault());
		this.minimum = range.getMinimum();
		this.maximum = range.getMaximum();
	}

	@Override
	protected boolean isValidInteger(int value) {
		// Both ends are inclusive: a range of 1..10 accepts 1 and 10 and rejects 0 and 11; if
		// minimum is greater than maximum, no value is accepted.
		return (minimum <= value) && (value <= maximum);
	}

}
