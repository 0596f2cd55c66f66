package com.jaltatia.android.flare.credentials.oauth2

/**
 * Interface for accessing the functions of an OAuth 2.0 authorization server.
 */
interface OAuth2Server {

    /**
     * This identifies which supported server the instance talks to, using the sealed
     * OAuth2ServerID type.
     */
    val serverID: OAuth2ServerID

    /**
     * Get the access token for the specified access code.
     *
     * This is a synchronous (blocking) method and must not be called from the UI thread!
     *
     * @param accessCode the code obtained from the authorization server
     * @param state the CSRF token for this attempt.
     * @param codeVerifier the code verifier to send, or null if there is none.
     * @return information about the access token.
     */
    fun getAccessToken(accessCode: String, state: String,  codeVerifier: String? = null): AccessTokenResponse

    /**
     * Get a new access token using the specified refresh token.
     *
     * This is a synchronous (blocking) method and must not be called from the UI thread!
     *
     * @param refreshToken the refresh token
     * @return information about the access token.
     */
    fun refreshAccessToken(refreshToken: String): AccessTokenResponse
}
