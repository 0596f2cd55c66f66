/*
 * Why a refresh failed; in the shown tasks, only CREDENTIALS_FAILURE also discards the cached
 * refresh token.
 */
package com.jaltatia.android.flare.credentials.oauth2

enum class RefreshFailureType {
    NO_REFRESH_TOKEN,
    CONNECTION_FAILURE,
    CREDENTIALS_FAILURE,
}
