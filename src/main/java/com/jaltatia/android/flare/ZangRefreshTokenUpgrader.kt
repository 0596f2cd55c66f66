package com.jaltatia.android.flare

/** Shared preference key previously used to store the expiry time of the auth token */
const val KEY_ZANG_AUTH_TOKEN_EXPIRE_TIME = "zang_token_expiry_time"

/** Shared preference key previously used to store the Refresh Token */
const val KEY_ZANG_SAVED_REFRESH_TOKEN_ENC = "zang_saved_refresh_token_enc"

/**
 * Take the refresh token saved in Shared Preferences and save it to the RefreshTokenCache.
 */
interface ZangRefreshTokenUpgrader : Runnable
