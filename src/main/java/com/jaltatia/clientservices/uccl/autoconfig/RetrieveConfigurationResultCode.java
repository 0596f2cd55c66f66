package com.jaltatia.clientservices.uccl.autoconfig;

/**
 * Possible results of a configuration retrieval operation.
 */
public enum RetrieveConfigurationResultCode
{
    /**
     * The requested operation succeeded.
     */
    OK,

    /**
     * Configuration has not changed since last time apply happened.
     */
    CONFIGURATION_NOT_CHANGED,

    /**
     * Authentication failed.
     */
    AUTH_FAILED,

    /**
     * The operation was cancelled.
     */
    CANCELLED,

    /**
     * The configuration has an invalid certificate.
     */
    CERT_INVALID,

    /**
     * The configuration has an invalid identity certificate.
     */
    BAD_IDENTITY_CERTIFICATE,

    /**
     * The configuration can not verify certificate chain.
     */
    CERTIFICATE_CHAIN_INVALID,

    /**
     * The configuration URL is unreachable.
     */
    URL_UNREACHABLE,

    /**
     * The configuration URL is invalid.
     */
    URL_INVALID,

    /**
     * The network is not available for the configuration retrieval
     */
    NO_NETWORK,

    /**
     * Failed to apply configuration. The callee provided configuration source couldn't be parsed.
     */
    PARSE_FAILED,

    /**
     * Unknown error occurred.
     */
    UNKNOWN_ERROR,

    /**
     * The HTTP Resource has been moved temporarily
     */
    RESOURCE_MOVED,

    /**
     * The HTTP Resource has been moved permanently
     */
    RESOURCE_MOVED_PERMANENTLY,

    /**
     * The configuration source was applied but some of the configuration settings could not be applied properly.
     */
    UNAPPLIED_SETTINGS_CHANGES,

    /**
     * Secure connection error (ex. handshake failure)
     */
    SECURE_CONNECTION_ERROR,

    /**
     * The Client certificate has been revoked
     */
    CLIENT_CERTIFICATE_REVOKED,

    /**
     * The Client certificate has expired.
     */
    CLIENT_CERTIFICATE_EXPIRED,

    /**
     * The Configuration Server side error
     */
    SERVER_ERROR,

    /**
     * The client certificate is missing.
     */
    CLIENT_CERTIFICATE_MISSING,

    /**
     * Specified Configuration URL protocol is not supported.
     */
    UNSUPPORTED_PROTOCOL,

    /**
     * SCEP enrollment failed - wrong password provided.
     */
    SCEP_WRONG_PASSWORD,

    /**
     * SCEP enrollment failed - already enrolled.
     */
    SCEP_ALREADY_ENROLLED,

    /**
     * SCEP enrollment failed - can not reach SCEP server.
     */
    SCEP_SERVER_UNREACHABLE,

    /**
     * SCEP enrollment failed.
     */
    SCEP_FAILURE,

    /**
     * Trusted certificates could not be loaded, so a secure authenticated connection
     * to the configuration source is impossible.
     */
    TRUSTED_CERTIFICATE_LOAD_FAILURE
}
