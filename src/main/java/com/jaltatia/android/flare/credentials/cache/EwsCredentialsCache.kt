/*
 * Returns the credential used for EWS, picking between an Office 365 OAuth2 access token and a
 * stored username and password according to the EWS authentication type saved in preferences; the
 * password path is handled by the parent cache under the three preference keys passed to it.
 */
package com.jaltatia.android.flare.credentials.cache

import com.jaltatia.android.flare.credentials.AuthenticationType
import com.jaltatia.android.flare.credentials.CredentialsType
import com.jaltatia.android.flare.credentials.oauth2.AccessTokenManager
import com.jaltatia.android.flare.credentials.oauth2.OFFICE_365_ID
import com.jaltatia.android.flare.util.PreferencesUtil
import com.jaltatia.clientservices.credentials.UserCredential

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
open class EwsCredentialsCache @Inject constructor(
		private val accessTokenManager: AccessTokenManager)
	: AbstractPasswordCredentialsCache(CredentialsType.EWS, "prefs_ews_username", "prefs_ews_password_enc", "prefs_ews_credential_valid") {

	override fun getCredentials(): UserCredential {

		// For OAuth credentials
		if (PreferencesUtil.getEWSAuthenticationType(preferences) == AuthenticationType.OFFICE_365_OAUTH2) {
			// A null token from the manager throws here rather than falling back to the stored
			// password.
			return accessTokenManager.getAccessTokenUserCredential(OFFICE_365_ID)!!
		}

		// Otherwise fall back to user name and password
		return super.getCredentials()
	}

}
