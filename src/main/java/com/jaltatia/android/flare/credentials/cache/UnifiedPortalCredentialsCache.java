/*
 * Singleton password credentials cache for CredentialsType.UNIFIED_PORTAL; its only behaviour is
 * passing the parent its preference keys for username, encrypted password and validity flag.
 */
package com.jaltatia.android.flare.credentials.cache;

import com.jaltatia.android.flare.credentials.CredentialsType;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UnifiedPortalCredentialsCache extends AbstractPasswordCredentialsCache {

    @Inject
    public UnifiedPortalCredentialsCache() {
        super(CredentialsType.UNIFIED_PORTAL,
                "prefs_unified_portal_username",
                "prefs_unified_portal_pw_enc",
                "prefs_unified_portal_credential_valid");
    }
}
