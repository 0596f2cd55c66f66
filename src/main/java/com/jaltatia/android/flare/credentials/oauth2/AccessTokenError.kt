package com.jaltatia.android.flare.credentials.oauth2

/**
 * Container class for an error response to a request for an access token.
 *
 */
data class AccessTokenError (val code: AccessTokenErrorCode,
                                   val description: String? = null,
                                   val uri: String? = null)
