package com.jaltatia.android.flare.credentials.cache;

import com.jaltatia.android.flare.credentials.CredentialsType;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A concrete implementation of {@link CredentialsCache} to cache CES username/password.
 * <p>
 */
@Singleton
public class CesCredentialsCache extends AbstractPasswordCredentialsCache {

	@Inject
	public CesCredentialsCache() {
		// CES credentials use the account username and password keys plus their own validity key.
		super(CredentialsType.CES, "prefs_account_username", "prefs_account_pw_enc", "prefs_ces_credential_valid");
	}

}
