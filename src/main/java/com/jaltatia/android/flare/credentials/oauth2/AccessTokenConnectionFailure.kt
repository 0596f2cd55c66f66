package com.jaltatia.android.flare.credentials.oauth2

/**
 * Exception signaling failure to connect to the Access Token Endpoint or get a response.
 */
class AccessTokenConnectionFailure(cause: Throwable) : Exception(cause)
