/*
 * Holds the Zang authentication token through AbstractTokenCredentialsCache, tagged
 * CredentialsType.ZANG. getTokenPrefsKey supplies the preference key the base class asks for when
 * handling the token.
 */
package com.jaltatia.android.flare.credentials;

import android.support.annotation.NonNull;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * @see AbstractTokenCredentialsCache
 */
@Singleton
public class ZangAuthTokenCredentialsCache extends AbstractTokenCredentialsCache {

    private static final String ZANG_AUTH_TOKEN_ENC = "zang_auth_token_enc";

    @Inject
    public ZangAuthTokenCredentialsCache() {
        super(CredentialsType.ZANG);
    }

    @Override
    @NonNull
    protected String getTokenPrefsKey() {
        return ZANG_AUTH_TOKEN_ENC;
    }

}
