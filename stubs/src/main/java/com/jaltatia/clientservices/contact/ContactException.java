// Stand-in for the client SDK's ContactException (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact;

/** A failed contact request. */
public class ContactException extends Exception {
    /**
     * Holds a contact error; the short constructor sets protocol code 0 and an empty reason.
     */
    private final ContactError error;
    private final int protocolErrorCode;
    private final String protocolErrorReason;

    public ContactException(ContactError error) {
        this(error, 0, "");
    }

    public ContactException(ContactError error, int protocolErrorCode, String protocolErrorReason) {
        super(String.valueOf(error));
        this.error = error;
        this.protocolErrorCode = protocolErrorCode;
        this.protocolErrorReason = protocolErrorReason;
    }

    public ContactError getError() {
        return error;
    }

    public int getProtocolErrorCode() {
        return protocolErrorCode;
    }

    public String getProtocolErrorReason() {
        return protocolErrorReason;
    }
}
