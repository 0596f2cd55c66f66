/*
 * Singleton password credentials cache for CredentialsType.AMM; the constructor only passes the
 * parent its three preference keys for username, encrypted password and validity.
 */
package com.jaltatia.android.flare.credentials.cache;

import com.jaltatia.android.flare.credentials.CredentialsType;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MessagingCredentialsCache extends AbstractPasswordCredentialsCache {

    @Inject
    public MessagingCredentialsCache() {
        super(CredentialsType.AMM,
                "prefs_messaging_account_username",
                "prefs_messaging_account_pw_enc",
                "prefs_messaging_credential_valid");
    }

}
