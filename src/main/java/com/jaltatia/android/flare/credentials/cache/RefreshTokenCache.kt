package com.jaltatia.android.flare.credentials.cache

import com.jaltatia.android.flare.credentials.oauth2.OAuth2ServerID

/**
 * Refresh tokens are keyed by OAuth2 server, so each server has at most one stored token.
 */
interface RefreshTokenCache {

    fun hasToken(serverID: OAuth2ServerID): Boolean
    /**
     * Null when no token is stored for the server.
     */
    fun getToken(serverID: OAuth2ServerID): String?
    fun saveToken(serverID: OAuth2ServerID, info: RefreshTokenRecord)
    fun removeToken(serverID: OAuth2ServerID)
    fun getRefreshTokenInfo(serverID: OAuth2ServerID): RefreshTokenRecord?

}
