// Stand-in for the client SDK's common types (in-memory, no server): see README.
package com.jaltatia.clientservices.common;

/** Why a push notification request failed. */
public class PushNotificationProcessingError {
    public enum ErrorCode {
        INVALID_STATE
    }

    private final ErrorCode error;

    public PushNotificationProcessingError(ErrorCode error) {
        this.error = error;
    }

    public ErrorCode getError() {
        return error;
    }

    @Override
    public String toString() {
        return "PushNotificationProcessingError{" + error + "}";
    }
}
