// Stand-in for the client SDK's call exception, see README.
package com.jaltatia.clientservices.call;

public class CallException extends Exception {
    private final CallError error;
    private final int protocolErrorCode;
    private final String protocolErrorReason;

    public CallException(CallError error) {
        this(error, 0, "");
    }

    public CallException(CallError error, int protocolErrorCode, String protocolErrorReason) {
        super(String.valueOf(error));
        this.error = error;
        this.protocolErrorCode = protocolErrorCode;
        this.protocolErrorReason = protocolErrorReason;
    }

    public CallError getError() {
        return error;
    }

    public int getProtocolErrorCode() {
        return protocolErrorCode;
    }

    public String getProtocolErrorReason() {
        return protocolErrorReason;
    }
}
