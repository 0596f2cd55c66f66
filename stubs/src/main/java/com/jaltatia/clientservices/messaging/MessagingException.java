// Stand-in for the client SDK's MessagingException (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging;

/** A failed messaging request. */
public class MessagingException extends Exception {
    private final MessagingError messagingError;

    public MessagingException(MessagingError messagingError) {
        super(String.valueOf(messagingError));
        this.messagingError = messagingError;
    }

    public MessagingError.ErrorCode getError() {
        return messagingError == null ? null : messagingError.getError();
    }

    public int getProtocolErrorCode() {
        return messagingError == null ? 0 : messagingError.getProtocolResponseCode();
    }

    public String getProtocolErrorReason() {
        return messagingError == null ? "" : messagingError.getProviderErrorMessage();
    }
}
