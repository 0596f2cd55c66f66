// Stand-in for the client SDK's collaboration exception, see README.
package com.jaltatia.clientservices.collaboration;

public class CollaborationException extends Exception {
    private final CollaborationError error;
    private final int protocolErrorCode;
    private final String protocolErrorReason;

    public CollaborationException(CollaborationError error) {
        this(error, 0, "");
    }

    public CollaborationException(CollaborationError error, int protocolErrorCode, String protocolErrorReason) {
        super(String.valueOf(error));
        this.error = error;
        this.protocolErrorCode = protocolErrorCode;
        this.protocolErrorReason = protocolErrorReason;
    }

    public CollaborationError getError() {
        return error;
    }
}
