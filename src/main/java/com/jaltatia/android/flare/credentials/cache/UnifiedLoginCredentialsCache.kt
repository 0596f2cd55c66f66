/*
 * A password credentials cache for the SSO credential type, kept under the unified-login
 * preference keys. It stores to preferences only when SSO password storage and remember-password
 * are both enabled, and otherwise in memory.
 */
package com.jaltatia.android.flare.credentials.cache

import com.jaltatia.android.flare.credentials.CredentialsType
import com.jaltatia.android.flare.util.PreferencesUtil

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
open class UnifiedLoginCredentialsCache @Inject constructor() : AbstractPasswordCredentialsCache(CredentialsType.SSO,
    "prefs_unified_login_account",
    "prefs_unified_login_pw_enc",
    "prefs_unified_login_credential_valid") {

    /**
     * Evaluated on every call, so changing either setting changes the location immediately.
     */
    override fun getCredentialStorageLocation() =
        if (passwordStorageAllowed) CredentialStorageLocation.PREFERENCES else CredentialStorageLocation.MEMORY

    private val passwordStorageAllowed get() =
        PreferencesUtil.isSSOPasswordStorageEnabled(preferences) && PreferencesUtil.isRememberPasswordEnabled(preferences)
}
