/*
 * A refresh token, its endpoint URL, and an expiry in milliseconds.
 */
package com.jaltatia.android.flare.credentials.cache

import java.net.URL

data class RefreshTokenRecord(val refreshToken: String,
                              val endpointUrl: URL,
                              val expiry: Long)
