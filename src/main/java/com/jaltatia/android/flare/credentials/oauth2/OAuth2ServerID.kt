package com.jaltatia.android.flare.credentials.oauth2

/**
 * Type safe enum representing the OAuth 2 servers we support
 */
sealed class OAuth2ServerID
