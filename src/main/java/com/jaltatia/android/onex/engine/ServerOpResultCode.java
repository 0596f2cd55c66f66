package com.jaltatia.android.onex.engine;

/**
 * Possible server operation result codes.
 */
public enum ServerOpResultCode {
    /**
     * No result.
     */
    NULL,

    /**
     * Success.
     */
    OK,

    /**
     * General Error.
     */
    GENERAL_ERROR,

    /**
     * Server not available.
     */
    SERVER_NOT_AVAILABLE,

    /**
     * Certificate is invalid.
     */
    CERT_INVALID_ERROR,

    /**
     * Operation is not implemented.
     */
    NOT_IMPLEMENTED;

    /**
     * Only OK or SERVER_NOT_AVAILABLE come out of this; the other codes have to be set explicitly.
     */
    public static ServerOpResultCode resultCodeFromSuccessFlag(boolean isSuccessful) {
        return isSuccessful ? OK : SERVER_NOT_AVAILABLE;
    }
}
