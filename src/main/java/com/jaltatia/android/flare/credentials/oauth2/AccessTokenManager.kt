package com.jaltatia.android.flare.credentials.oauth2

import com.jaltatia.android.flare.credentials.CredentialsType
import com.jaltatia.android.flare.credentials.TokenCredentials
import com.jaltatia.clientservices.credentials.UserCredential

/**
 * Manages access tokens.
 *
 *
 * When access token refresh attempt fails this interface provides possibility to ask it again later
 * (for example when connection is restored). It is done by sending [.cancelPendingTokenRefresh]
 * notification.
 *
 */
interface AccessTokenManager {
    /**
     * Checks which realms have associated access tokens.
     * @return true if and only if there is an access token for [serverID]
     */
    fun hasAccessToken(serverID: OAuth2ServerID): Boolean

    /**
     * Checks which realms have associated access tokens.
     * @return true if and only if there is an access token for given [realm]
     */
    fun hasAccessToken(realm: String): Boolean

    /**
     * Adds access token and its expiration for given [serverID].
     */
    fun addAccessToken(serverID: OAuth2ServerID, token: String, expiryMillis: Long)

    /**
     * Returns user credential or `null` (when no credential was associated with the serverID).
     */
    fun getAccessTokenUserCredential(serverID: OAuth2ServerID): UserCredential?

    /**
     * Returns token credential or `null` (when no credential was associated with the serverID).
     */
    fun getAccessTokenCredential(serverID: OAuth2ServerID, credentialsType: CredentialsType): TokenCredentials?

    /**
     * Refreshes access token for [serverID].
     *
     * @param callback callback used to notify the requester of the success or failure of token refresh.
     */
    fun refreshAccessToken(serverID: OAuth2ServerID, callback: RefreshAccessTokenCallback)

    /**
     * Cancels refresh attempt of the access token.
     *
     * For example this call should be used when system is still trying to refresh the token but it has became less
     * important (by the user). Cancelling the request also enables sending it again later on.
     */
    fun cancelPendingTokenRefresh(serverID: OAuth2ServerID)
}
