package com.jaltatia.android.flare.ews.model

/**
 * Abstract Credential class representing different types of credentials
 * E.g. Credential created using username and password will be represented by EwsUsernamePasswordCredentials
 * while credential created using Access Token will be represented by EwsBearerCredentials
 */
sealed class EwsCredentials {
    /**
     * Empty for bearer credentials.
     */
    abstract val username : String
    abstract val domain : String

    /**
     * Null when no header applies; bearer credentials always supply "Bearer <token>".
     */
    abstract val authorizationHeader: String?
}
