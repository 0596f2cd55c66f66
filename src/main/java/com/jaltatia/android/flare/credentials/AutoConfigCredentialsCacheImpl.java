package com.jaltatia.android.flare.credentials;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * An implementation of the {@link CredentialsCache} interface used to keep SSA auto config credentials.
 */
@Singleton
public class AutoConfigCredentialsCacheImpl extends AbstractPasswordCredentialsCache implements AutoConfigCredentialsCache {

    @Inject
    public AutoConfigCredentialsCacheImpl() {
        // The two strings are the SharedPreferences keys for the username and the encrypted
        // password of the AUTO_CONFIG credentials.
        super(CredentialsType.AUTO_CONFIG, "autoconfig_username", "autoconfig_password_enc");
    }
}
