package com.jaltatia.clientservices.uccl.autoconfig.settings;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.jaltatia.android.flare.credentials.AuthenticationType;
import com.jaltatia.android.flare.credentials.CredentialsType;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute;

/**
 * Configuration setting for the {@link AuthenticationType} used by the client.
 */
public final class AuthenticationTypeSetting extends IntegerEnumSetting<AuthenticationType> {

	private final CredentialsType credentialsType;

	/**
	 * Construct a new {@link AuthenticationTypeSetting}.
	 *
	 * @param attribute configuration attribute, not null
	 * @param settingsGroup the configuration settings group, not null
	 * @param preferencesKey the Android preferences key, not null
	 * @param defaultValue the default value of this setting, not null
	 * @param credentialsType the user-name/password type, not null
	 */
	public AuthenticationTypeSetting(ConfigurationAttribute attribute, SettingsGroup settingsGroup,
			String preferencesKey, AuthenticationType defaultValue, CredentialsType credentialsType) {

		// The integer form of the enum default is stored; valid values are limited to the enum's
		// integer values and then narrowed further by isValidInteger below.
		super(attribute, settingsGroup, preferencesKey, AuthenticationType.class, defaultValue);
		this.credentialsType = credentialsType;
	}

	/**
	 * Construct a new {@link AuthenticationTypeSetting}.
	 *
	 * @param attribute configuration attribute, not null
	 * @param preferencesKey the Android preferences key, not null
	 * @param defaultValue the default value of this setting, not null
	 * @param credentialsType the user-name/password type, not null
	 */
	public AuthenticationTypeSetting(ConfigurationAttribute attribute, String preferencesKey,
			AuthenticationType defaultValue, CredentialsType credentialsType) {

		super(attribute, preferencesKey, AuthenticationType.class, defaultValue);
		this.credentialsType = credentialsType;
	}

	@Override
	protected String getPreferenceStringValue(SharedPreferences settings) {
		// Stored as a string, not an int, so the read returns the text that was written; "" is
		// returned when the key is missing.
		return settings.getString(getPreferencesKey(), "");
	}

	@Override
	protected void handleValidValueWriteToPreferences(String value, Editor editor) {
		editor.putString(getPreferencesKey(), value);
	}

	@Override
	protected boolean isValidInteger(int value) {
		// Both checks must pass: the value has to belong to the enum and also be allowed for this
		// credentials type on this device.
		return super.isValidInteger(value) && isValidAuthenticationType(value);
	}

	private boolean isValidAuthenticationType(int authenticationTypeInt) {
		// The per-device and per-credentials-type rules apply only to these three types; any other
		// enum value passes once the superclass check accepts it.
		if (authenticationTypeInt == AuthenticationType.JALTATIA_AUTHENTICATION_SERVICE.getAsInt()) {
			// if the value is Jaltatia Authentication Service
			if (DeskPhonePlatformFacade.isDeskPhoneModel()) {
				// AAS is not valid in Deskphone
				return false;
			} else {
				// then it's only allowed when the credentials type supports AAS
				return credentialsType.isAASSupported();
			}
		} else if (authenticationTypeInt == AuthenticationType.ZANG_OAUTH2.getAsInt()) {
			// if the value is Zang service
			if (DeskPhonePlatformFacade.isDeskPhoneModel()) {
				// Zang is not valid in Deskphone
				return false;
			} else {
				// then it's only allowed when the account type is VoIP credentials
				return (credentialsType == CredentialsType.VOIP);
			}
		} else if (authenticationTypeInt == AuthenticationType.OFFICE_365_OAUTH2.getAsInt()) {
			// if the value is Office365 service
			// then it's only allowed when the account type is EWS credentials
			return (credentialsType == CredentialsType.EWS);
		}
		// Types without a special rule are accepted unconditionally here.
		return true;
	}
}
