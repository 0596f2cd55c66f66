// Stand-in for the client SDK's feature exception, see README.
package com.jaltatia.clientservices.call.feature;

public class FeatureException extends Exception {
    private final FeatureError error;
    private final int protocolErrorCode;
    private final String protocolErrorReason;
    private final int protocolWarningCode;
    private final String protocolWarningReason;

    public FeatureException(FeatureError error) {
        this(String.valueOf(error), error, 0, "", 0, "");
    }

    public FeatureException(String message, FeatureError error, int protocolErrorCode, String protocolErrorReason,
                            int protocolWarningCode, String protocolWarningReason) {
        super(message);
        this.error = error;
        this.protocolErrorCode = protocolErrorCode;
        this.protocolErrorReason = protocolErrorReason;
        this.protocolWarningCode = protocolWarningCode;
        this.protocolWarningReason = protocolWarningReason;
    }

    public FeatureError getError() {
        return error;
    }

    public int getProtocolErrorCode() {
        return protocolErrorCode;
    }

    public String getProtocolErrorReason() {
        return protocolErrorReason;
    }

    public int getProtocolWarningCode() {
        return protocolWarningCode;
    }

    public String getProtocolWarning() {
        return protocolWarningReason;
    }
}
