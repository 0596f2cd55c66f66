package com.jaltatia.clientservices.uccl.autoconfig.settings;

import com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute;

import java.util.HashSet;
import java.util.Set;
import java.util.function.IntSupplier;

/**
 * A setting whose valid and supported values are represented by a predefined Java enum class.
 * This allows existing predefined, individual settings values to be used as configuration values if desired.
 *
 * @param <T> the enum type represented by this setting
 */
public class IntegerEnumSetting<T extends Enum<?> & IntSupplier> extends IntegerSubsetSetting {

	/**
	 * Construct a new {@link IntegerEnumSetting}.
	 *
	 * @param attribute configuration attribute, not null
	 * @param settingsGroup the configuration settings group, not null
	 * @param preferencesKey the Android preferences key, not null
	 * @param enumType the enum type represented by this setting, not null
	 * @param defaultValue the default value of this setting, not null
	 */
	public IntegerEnumSetting(ConfigurationAttribute attribute, SettingsGroup settingsGroup, String preferencesKey,
			Class<T> enumType, T defaultValue) {

		// The enum's valid integers are gathered and checked for duplicates at construction, so an
		// enum with a repeated integer fails as soon as any setting for it is created.
		super(attribute, settingsGroup, preferencesKey, defaultValue.getAsInt(), getIntegerValuesForType(enumType));
	}

	/**
	 * Construct a new {@link IntegerEnumSetting}.
	 *
	 * @param attribute configuration attribute, not null
	 * @param preferencesKey the Android preferences key, not null
	 * @param enumType the enum type represented by this setting, not null
	 * @param defaultValue the default value of this setting, not null
	 */
	public IntegerEnumSetting(ConfigurationAttribute attribute, String preferencesKey,
			Class<T> enumType, T defaultValue) {

		super(attribute, preferencesKey, defaultValue.getAsInt(), getIntegerValuesForType(enumType));
	}

	/**
	 * Checks whether the integer values defined by the enum items of the specified type are duplicated.
	 * If duplicates are found, an unchecked exception will be thrown. Otherwise the Set is returned.
	 *
	 * @param enumType the enum type to check the integer values for
	 * @param <T> the enum type represented by this setting
	 * @return the Set of integer values
	 * @throws AssertionError if the specified type contains any enumeration values which return duplicate int values
	 */
	private static <T extends Enum<?> & IntSupplier> Set<Integer> getIntegerValuesForType(Class<T> enumType) {
		// Valid because T is bound to Enum, so the class always has constants; an enum with no
		// constants gives an empty set and so no valid values.
		T[] enumValues = enumType.getEnumConstants();
		Set<Integer> numericValues = new HashSet<>(enumValues.length);
		for (T enumValue : enumValues) {
			int numericValue = enumValue.getAsInt();
			// Two constants with the same integer would make a stored number map to more than one
			// enum value, so this stops at once rather than quietly merging them.
			if (numericValues.contains(numericValue)) {
				throw new AssertionError("Duplicate integer value " + numericValue + " found in set for type " + enumType);
			}
			numericValues.add(numericValue);
		}
		return numericValues;
	}
}
