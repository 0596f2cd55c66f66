package com.jaltatia.android.flare.credentials;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton password cache for the ACS type, using its own username and encrypted-password
 * preference keys.
 */
@Singleton
public class AcsCredentialsCache extends AbstractPasswordCredentialsCache {

    @Inject
    public AcsCredentialsCache() {
        super(CredentialsType.ACS, "prefs_acs_username", "prefs_acs_pw_enc");
    }
}
