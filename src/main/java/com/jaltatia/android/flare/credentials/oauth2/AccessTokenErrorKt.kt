@file:JvmName("AccessTokenErrorKt")

package com.jaltatia.android.flare.credentials.oauth2

/**
 * Parse an internet standards error code string into a AccessTokenErrorCode.
 *
 * @param errorCode the error code as returned by the access token endpoint
 * @return An AccessTokenErrorCode corresponding to the error code, or UNKNOWN_ERROR if the passed
 *         string is not in the accepted corpus.
 */
internal fun parseAccessTokenErrorCodeString(errorCode: String): AccessTokenErrorCode {

    // Case-insensitive name match, so "invalid_grant" maps to INVALID_GRANT; an empty or
    // unrecognised string gives UNKNOWN_ERROR.
    return AccessTokenErrorCode.values().firstOrNull { it.name.equals(errorCode, true) }
        ?: AccessTokenErrorCode.UNKNOWN_ERROR
}
