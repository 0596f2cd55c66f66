package com.jaltatia.android.flare.credentials.cache;

import com.jaltatia.android.flare.credentials.CredentialsType;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A concrete implementation of {@link CredentialsCache} to cache ACS username/password.
 * <p>
 */
@Singleton
public class AcsCredentialsCache extends AbstractPasswordCredentialsCache {

	@Inject
	public AcsCredentialsCache() {
		// The fourth key lets the superclass persist whether the ACS credential is valid.
		super(CredentialsType.ACS, "prefs_acs_username", "prefs_acs_pw_enc", "prefs_acs_credential_valid");
	}

}
