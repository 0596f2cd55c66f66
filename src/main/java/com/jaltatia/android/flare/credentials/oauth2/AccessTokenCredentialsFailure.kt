package com.jaltatia.android.flare.credentials.oauth2

/**
 * Exception signaling failure to generate an access token credential.
 */
class AccessTokenCredentialsFailure(cause: Throwable) : Exception(cause)
