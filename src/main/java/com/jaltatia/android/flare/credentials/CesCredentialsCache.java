package com.jaltatia.android.flare.credentials;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * An implementation of the {@link CredentialsCache} interface used to keep CES credentials.
 *
 */
@Singleton
public class CesCredentialsCache extends AbstractPasswordCredentialsCache {

    @Inject
    public CesCredentialsCache() {
        // These preference keys hold the CES username and the encrypted CES password. Changing
        // them orphans stored values.
        super(CredentialsType.CES, "prefs_account_username", "prefs_account_pw_enc");
    }
}
