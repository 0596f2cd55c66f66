package com.jaltatia.android.flare.credentials.oauth2

/**
 * The error values that can result from a request for an access token
 * to the access token endpoint of the OAuth 2 service.
 *
 */
enum class AccessTokenErrorCode {
    /**
     * Names must match the endpoint's error strings case-insensitively for
     * parseAccessTokenErrorCodeString to find them.
     */
    INVALID_REQUEST,
    INVALID_CLIENT,
    INVALID_GRANT,
    UNAUTHORIZED_CLIENT,
    UNSUPPORTED_GRANT_TYPE,
    INVALID_SCOPE,
    TLS_HANDSHAKE_FAILURE,
    PROXY_AUTHENTICATION_REQUIRED,
    UNKNOWN_ERROR
}
