package com.jaltatia.android.flare.credentials;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * An implementation of the {@link CredentialsCache} interface used to keep EWS credentials.
 *
 */
@Singleton
public class EwsCredentialsCache extends AbstractPasswordCredentialsCache {

    @Inject
    public EwsCredentialsCache() {
        // These preference keys hold the EWS username and the encrypted password. Renaming them
        // loses previously saved values.
        super(CredentialsType.EWS, "prefs_ews_username", "prefs_ews_password_enc");
    }
}
