package com.jaltatia.android.flare.credentials;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * An implementation of the {@link CredentialsCache} interface used to keep AMM credentials.
 *
 */
@Singleton
public class MessagingCredentialsCache extends AbstractPasswordCredentialsCache {

    @Inject
    public MessagingCredentialsCache() {
        // These preference keys hold the AMM messaging username and the encrypted password for the
        // AMM type.
        super(CredentialsType.AMM, "prefs_messaging_account_username", "prefs_messaging_account_pw_enc");
    }
}
