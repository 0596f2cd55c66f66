// Stand-in for the client SDK's MessagingError (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging;

/** Why a messaging request or provider failed. */
public class MessagingError {
    /** The error codes the app names. */
    public enum ErrorCode {
        ATTACHMENT_NOT_FOUND,
        AUTHENTICATION_ERROR,
        CERTIFICATE_ERROR,
        CONNECTION_ERROR,
        TIMEOUT,
        RETRY_LIMIT_EXCEEDED,
        SECURE_CONNECTION_FAILED,
        INVALID_STATE,
        CANCELLED,
        IDENTITY_NO_CERTIFICATE,
        IDENTITY_REVOKED_CERTIFICATE,
        IDENTITY_EXPIRED_CERTIFICATE,
        IDENTITY_BAD_CERTIFICATE,
        IDENTITY_UNSUPPORTED_CERTIFICATE,
        IDENTITY_UNKNOWN_CA,
        INVALID_IDENTITY_CERTIFICATE,
        CONVERSATION_NOT_FOUND
    }

    private final ErrorCode error;
    private final int protocolResponseCode;
    private final String providerErrorMessage;

    public MessagingError(ErrorCode error) {
        this(error, 0, "");
    }

    public MessagingError(ErrorCode error, int protocolResponseCode, String providerErrorMessage) {
        this.error = error;
        this.protocolResponseCode = protocolResponseCode;
        this.providerErrorMessage = providerErrorMessage;
    }

    public ErrorCode getError() {
        return error;
    }

    public int getProtocolResponseCode() {
        return protocolResponseCode;
    }

    public String getProviderErrorMessage() {
        return providerErrorMessage;
    }

    @Override
    public String toString() {
        return "MessagingError[" + error + ", " + protocolResponseCode + ", " + providerErrorMessage + "]";
    }
}
