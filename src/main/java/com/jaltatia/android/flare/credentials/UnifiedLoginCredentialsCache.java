/*
 * Stores single sign-on credentials through AbstractPasswordCredentialsCache, tagged
 * CredentialsType.SSO, with the account name and encrypted password kept under the two preference
 * keys below.
 */
package com.jaltatia.android.flare.credentials;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * @see AbstractPasswordCredentialsCache
 */
@Singleton
public class UnifiedLoginCredentialsCache extends AbstractPasswordCredentialsCache {

    private static final String PREFS_UNIFIED_LOGIN_ACCOUNT = "prefs_unified_login_account";
    private static final String PREFS_UNIFIED_LOGIN_PW_ENC = "prefs_unified_login_pw_enc";

    @Inject
    public UnifiedLoginCredentialsCache() {
        super(CredentialsType.SSO, PREFS_UNIFIED_LOGIN_ACCOUNT, PREFS_UNIFIED_LOGIN_PW_ENC);
    }

}
