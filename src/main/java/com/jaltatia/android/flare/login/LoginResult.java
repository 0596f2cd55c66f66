package com.jaltatia.android.flare.login;

/**
 * Represents the various results of an attempt to log in.
 */
public enum LoginResult {
    /** A NULL indicates that no login has ever been attempted, or that attempts are currently in progress. */
    NULL,
    /** A successful login. */
    LOGIN_SUCCESSFUL,
    /** An error attempting to contact some server. */
    CANNOT_CONNECT,
    /** An error attempting to start. */
    CANNOT_START,
    /** The login failed due to incorrect credentials. */
    WRONG_CREDENTIALS,
    /** The login failed due to missing credentials. */
    MISSING_CREDENTIALS,
    /** The active login was attempted with no valid credentials. */
    NO_VALID_CREDENTIALS,
    /** A general error. */
    GENERAL_ERROR,
    /** A network error. */
    NO_NETWORK,
    /** Invalid device id error. */
    LOGIN_FAILED_INVALID_DEVICE_ID,
    /** Can't locate certificate to secure network connection. */
    LOGIN_FAILED_NO_CERTIFICATE,
    /** Invalid client credentials or wrong domain / realm name. */
    DOMAIN_ERROR,
    /** Invalid certificate error. */
    INVALID_CERT_ERROR,
    /** Maximum limit has been reached. */
    MAX_LIMIT_ERROR,
    /** Server ended the registration. */
    SERVER_ENDED_REGISTRATION_ERROR,
    /** Untrusted connection error. */
    UNTRUSTED_ERROR,
    /** Service is unavailable. */
    SERVICE_UNAVAILABLE,
    /** User account is disabled error. */
    LOGIN_FAILED_USER_IS_DISABLED,
    /** User account being removed error. */
    LOGIN_FAILED_USER_IS_BEING_REMOVED,
    /** Service was denied. */
    SERVICE_DENIED,
    /** Login was not allowed at this point in time. */
    LOGIN_NOT_ALLOWED,
    /** Logged off from the server. */
    LOGGED_OFF_FROM_SERVER_ERROR,
    /** Login failed because of a server error. */
    INTERNAL_SERVER_ERROR,
    /** Could not decrypt stored password. */
    PASSWORD_DECRYPTION_ERROR,
    /** Failed log in because of a missing identity certificate. */
    IDENTITY_CERTIFICATE_NO_CERTIFICATE,
    /** Failed log in because of a revoked identity certificate. */
    IDENTITY_CERTIFICATE_REVOKED,
    /** Failed log in because of an expired identity certificate. */
    IDENTITY_CERTIFICATE_EXPIRED,
    /** Failed log in because of an unsupported identity certificate. */
    BAD_IDENTITY_CERTIFICATE,
    /** Failed log in because of proxy authentication is required. */
    PROXY_AUTHENTICATION_REQUIRED,
    /** tenant does not exist in multi-tenant environment. */
    TENANT_DOES_NOT_EXIST_IN_MULTI_TENANT_ENVIRONMENT,
    /** Failed log in because the agent is logged in elsewhere. */
    AGENT_LOGGED_IN_ELSEWHERE,
    /** Server requires HTTP 1.1. */
    HTTP_1_1_REQUIRED,
    /** Server access Token has expired. */
    TOKEN_HAS_EXPIRED,
}
