package com.jaltatia.android.flare.credentials.oauth2

/**
 * Identifies an OAuth2 server by its realm.
 */
internal data class RealmBasedOAuth2ServerID(val realm: String) : OAuth2ServerID() {
    /**
     * The realm is quoted so that an empty or space-padded realm is still visible in logs.
     */
    override fun toString() = "OAuth2 server for realm \"$realm\""
}
