// Stand-in for the client SDK's collaboration failure report, see README.
package com.jaltatia.clientservices.collaboration;

public class CollaborationFailure {
    private final CollaborationError failureReason;
    private final int protocolErrorCode;
    private final String protocolReason;

    public CollaborationFailure(CollaborationError failureReason, int protocolErrorCode, String protocolReason) {
        this.failureReason = failureReason;
        this.protocolErrorCode = protocolErrorCode;
        this.protocolReason = protocolReason;
    }

    public CollaborationError getFailureReason() {
        return failureReason;
    }

    public int getProtocolErrorCode() {
        return protocolErrorCode;
    }

    public String getProtocolReason() {
        return protocolReason;
    }

    @Override
    public String toString() {
        return failureReason + " (" + protocolErrorCode + " " + protocolReason + ")";
    }
}
