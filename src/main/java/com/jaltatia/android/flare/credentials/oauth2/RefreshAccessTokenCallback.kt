/*
 * Told when a refresh ends: the new token's lifetime in seconds, or why it failed.
 */
package com.jaltatia.android.flare.credentials.oauth2

interface RefreshAccessTokenCallback {

    fun onSuccess(expiresInSeconds: Long)

    fun onFailure(reason: RefreshFailureType)

}
