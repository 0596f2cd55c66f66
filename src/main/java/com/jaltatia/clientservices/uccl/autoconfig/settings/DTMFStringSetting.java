package com.jaltatia.clientservices.uccl.autoconfig.settings;

/**
 * DTMF config setting.
 */
public class DTMFStringSetting extends StringSetting {

	/**
	 * Constructs a new {@code DTMFStringSetting}.
	 *
	 * @param preferencesKey the key used for Android shared preferences
	 * @param settingsGroup the configuration settings group
	 * @param element the element, use the last elem in dotted configKey. This should be camelCase
	 * @param subElement the sub element, the remaining elems in dotted configKey. These should be camelCase
	 */
	public DTMFStringSetting(String preferencesKey, SettingsGroup settingsGroup, String element, String subElement) {
		// The third and fourth arguments go to StringSetting under the names element and
		// subElement.
		super(preferencesKey, settingsGroup, element, subElement);
	}

	@Override
	protected boolean isValidStringValue(String value) {
		// Every character is checked, so a single space or letter rejects the whole value; an
		// empty string passes because the loop never runs.
		for (int i = 0; i < value.length(); ++i) {
			char currentCharacter = value.charAt(i);
			if (!isValidDTMFStringCharacter(currentCharacter)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Verifies that the specified character is a valid DTMF digit,
	 * *, # or comma character.
	 *
	 * @param character the character to verify
	 * @return {@code true} if the character is a valid DTMF string character (i.e. 0-9,
	 *         *, #, or comma)
	 */
	private static boolean isValidDTMFStringCharacter(char character) {
		if (('0' <= character) && (character <= '9')) {
			return true;
		}
		if (character == '*') {
			return true;
		}
		if (character == '#') {
			return true;
		}
		if (character == ',') {
			return true;
		}
		return false;
	}

}
