/*
 * Stores unified portal credentials through AbstractPasswordCredentialsCache, tagged
 * CredentialsType.UNIFIED_PORTAL, keeping the username and encrypted password under the two
 * preference keys below.
 */
package com.jaltatia.android.flare.credentials;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * @see AbstractPasswordCredentialsCache
 */
@Singleton
public class UnifiedPortalCredentialsCache extends AbstractPasswordCredentialsCache {

    private static final String UNIFIED_PORTAL_USERNAME = "prefs_unified_portal_username";
    private static final String UNIFIED_PORTAL_PASSWORD_ENC = "prefs_unified_portal_pw_enc";

    @Inject
    public UnifiedPortalCredentialsCache() {
        super(CredentialsType.UNIFIED_PORTAL, UNIFIED_PORTAL_USERNAME, UNIFIED_PORTAL_PASSWORD_ENC);
    }

}
