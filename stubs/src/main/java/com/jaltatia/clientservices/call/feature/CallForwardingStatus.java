// Stand-in for the client SDK's call forwarding status (internal and external calls), see README.
package com.jaltatia.clientservices.call.feature;

public class CallForwardingStatus {
    private final boolean enabledForInternalCalls;
    private final String destinationForInternalCalls;
    private final boolean enabledForExternalCalls;
    private final String destinationForExternalCalls;

    public CallForwardingStatus() {
        this(false, "", false, "");
    }

    public CallForwardingStatus(boolean enabledForInternalCalls, String destinationForInternalCalls,
                                boolean enabledForExternalCalls, String destinationForExternalCalls) {
        this.enabledForInternalCalls = enabledForInternalCalls;
        this.destinationForInternalCalls = destinationForInternalCalls;
        this.enabledForExternalCalls = enabledForExternalCalls;
        this.destinationForExternalCalls = destinationForExternalCalls;
    }

    public boolean isEnabledForInternalCalls() {
        return enabledForInternalCalls;
    }

    public String getDestinationForInternalCalls() {
        return destinationForInternalCalls;
    }

    public boolean isEnabledForExternalCalls() {
        return enabledForExternalCalls;
    }

    public String getDestinationForExternalCalls() {
        return destinationForExternalCalls;
    }
}
