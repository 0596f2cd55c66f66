// Stand-in for the client SDK's common types (in-memory, no server): see README.
package com.jaltatia.clientservices.common;

/** Whether an operation is allowed now and, if not, why. */
public class Capability {
    private final boolean allowed;
    private final CapabilityDenialReason denialReason;

    /** An allowed capability. */
    public Capability() {
        this(true, null);
    }

    /** A denied capability with its reason. */
    public Capability(CapabilityDenialReason denialReason) {
        this(false, denialReason);
    }

    public Capability(boolean allowed, CapabilityDenialReason denialReason) {
        this.allowed = allowed;
        this.denialReason = denialReason;
    }

    public boolean isAllowed() {
        return allowed;
    }

    public CapabilityDenialReason getDenialReason() {
        return denialReason;
    }

    @Override
    public String toString() {
        return allowed ? "Capability{allowed}" : "Capability{denied: " + denialReason + "}";
    }
}
