package com.jaltatia.clientservices.uccl.autoconfig.settings;

import android.content.SharedPreferences.Editor;

import com.jaltatia.android.flare.util.EchoCancellationMode;

import java.util.Map;

/**
 * Echo cancellation mode configuration setting.
 */
public class EchoCancellationModeSetting extends StringSetting {

	/**
	 * @param preferencesKey the Android preferences key
	 * @param settingsGroup the configuration settings group
	 * @param element the element, use the last elem in dotted configKey. This should be camelCase
	 * @param subElement the sub element, the remaining elems in dotted configKey. These should be camelCase
	 */
	public EchoCancellationModeSetting(String preferencesKey, SettingsGroup settingsGroup, String element, String subElement) {
		super(preferencesKey, settingsGroup, element, subElement);
	}

	@Override
	public void handleValidValueWriteToPreferences(String value, Editor editor) {
		// Accepted spellings are turned into the enum's canonical value before storing, so every
		// accepted input is saved in one form.
		editor.putString(getPreferencesKey(), getCanonicalString(value));
	}

	@Override
	public void writeToJsonTree(String value, Map<String, Object> treeMap) {
		// Only valid values are canonicalized, because getEcModeSetting is used only for values
		// that hasValue accepted; invalid values go into the tree unchanged.
		if (isValidValue(value)) {
			value = getCanonicalString(value);
		}
		this.writeObjectToJsonTree(value, treeMap);
	}

	@Override
	protected boolean isValidStringValue(String value) {
		return EchoCancellationMode.hasValue(value);
	}

	private String getCanonicalString(String value) {
		return EchoCancellationMode.getEcModeSetting(value).getValue();
	}

}
