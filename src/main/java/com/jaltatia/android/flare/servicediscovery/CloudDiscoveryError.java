package com.jaltatia.android.flare.servicediscovery;

/**
 * Contains common errors which can occur in discovery and login process.
 */
public enum CloudDiscoveryError {
    /**
     * User related data have not been found on the server (HTTP 404)
     */
    USER_NOT_FOUND,

    /**
     * Connection related error
     */
    CONNECTION_ERROR,

    /**
     * Proxy authentication is required but has not succeeded
     */
    PROXY_AUTHENTICATION_FAILED,

    /**
     * Provided credentials have been rejected by server.
     */
    WRONG_CREDENTIALS,

    /**
     * Certificate related error. Requested URL has been rejected because server has not been trusted.
     */
    CERTIFICATE_ERROR,

    /**
     * If Conference portal URI missing in meeting account JSON
     */
    MISSING_CONFERENCE_PORTAL_URI_IN_JSON,

    /**
     * Common discovery error. Signal about various failures besides listed ones above.
     */
    FAILED,

    /**
     * No account has been found for the user
     */
    NO_ACCOUNT_FOUND
}
