package com.jaltatia.android.flare.credentials.oauth2

import java.net.URL

/**
 * Holds the result of requesting an access token from an OAuth2 authorization server.
 *
 * @property endpointUrl OAuth2 authorization server endpoint URL that was used to create the access token request
 * @property accessToken access token
 * @property refreshToken refresh token
 * @property expiresIn access token expiry time (in seconds)
 * @property refreshExpiresIn refresh token expiry time (in seconds)
 */
data class AccessTokenResponse(
    val endpointUrl: URL,
    val accessToken: String,
    val refreshToken: String,
    val expiresIn: Int,
    val refreshExpiresIn: Int? = null
)
