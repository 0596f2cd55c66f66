// Stand-in for the client SDK's call forwarding information of an incoming call, see README.
package com.jaltatia.clientservices.call;

public class CallForwardingInformation {
    /** Why the call was forwarded. */
    public enum Cause {
        IMMEDIATE,
        BUSY,
        NO_REPLY
    }

    private final String forwarderDisplayName;
    private final Cause cause;

    public CallForwardingInformation(String forwarderDisplayName, Cause cause) {
        this.forwarderDisplayName = forwarderDisplayName;
        this.cause = cause;
    }

    public String getForwarderDisplayName() {
        return forwarderDisplayName;
    }

    public Cause getCause() {
        return cause;
    }
}
