package com.jaltatia.android.flare.credentials.oauth2

/**
 * The [OAuth2ServerID] of the Zang OAuth2 server.
 */
object ZANG_ID : OAuth2ServerID() {
    /**
     * Gives a readable name when the ID is logged.
     */
    override fun toString() = "Zang OAuth2 server"
}
