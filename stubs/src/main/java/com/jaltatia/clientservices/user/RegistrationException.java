// Stand-in for the client SDK's user types: see README.
package com.jaltatia.clientservices.user;

/** Why a registration (or unregistration) with a signaling server failed. */
public class RegistrationException extends Exception {
    private final RegistrationError error;
    private final int protocolErrorCode;
    private final String protocolErrorReason;
    private final int sipPayloadError;
    private final String reason;
    private final int responseCodeValue;

    public RegistrationException(String message, RegistrationError error, int protocolErrorCode,
                                 String protocolErrorReason, int sipPayloadError, String reason, int responseCodeValue) {
        super(message);
        this.error = error;
        this.protocolErrorCode = protocolErrorCode;
        this.protocolErrorReason = protocolErrorReason;
        this.sipPayloadError = sipPayloadError;
        this.reason = reason;
        this.responseCodeValue = responseCodeValue;
    }

    public RegistrationError getError() {
        return error;
    }

    public int getProtocolErrorCode() {
        return protocolErrorCode;
    }

    public String getProtocolErrorReason() {
        return protocolErrorReason;
    }
}
