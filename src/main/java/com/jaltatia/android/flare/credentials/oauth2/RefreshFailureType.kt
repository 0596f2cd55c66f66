package com.jaltatia.android.flare.credentials.oauth2

/**
 * Only CREDENTIALS_FAILURE also clears the saved refresh token.
 */
internal enum class RefreshFailureType {
    NO_REFRESH_TOKEN,
    CONNECTION_FAILURE,
    CREDENTIALS_FAILURE,
}
