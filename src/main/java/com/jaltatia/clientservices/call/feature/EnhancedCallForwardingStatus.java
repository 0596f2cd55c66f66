package com.jaltatia.clientservices.call.feature;

/**
 * Represents the Status of Enhanced Call Forwarding feature. It is used for Send or Receive
 */
public class EnhancedCallForwardingStatus {
    /**
     * All three are final and never null after the no-argument constructor; the four-argument
     * constructor stores whatever it is given, so nulls there make equals and hashCode throw.
     */
    private final CallForwardingStatus mUnconditionalCallForwardingStatus;
    private final CallForwardingStatus mBusyCallForwardingStatus;
    private final CallForwardingStatus mNoReplyCallForwardingStatus;

    /**
     * Create the EnhancedCallForwardingStatus
     */
    /*package*/ EnhancedCallForwardingStatus() {
        // Initialize the status objects
        mUnconditionalCallForwardingStatus = new CallForwardingStatus();
        // Each slot gets its own CallForwardingStatus, so the three never share one mutable
        // instance.
        mBusyCallForwardingStatus = new CallForwardingStatus();
        mNoReplyCallForwardingStatus = new CallForwardingStatus();
    }

    /**
     * Create and initialize the EnhancedCallForwardingStatus
     *
     * @param eCFTrigger the Trigger which activated the feature
     * @param eCFStatus1 the Enhanced Call Forwarding Status for BusyCallForwarding
     * @param eCFStatus2 the Enhanced Call Forwarding Status for NoReplyCallForwarding
     * @param eCFStatus3 the Enhanced Call Forwarding Status for UnconditionalCallForwarding
     */
    public EnhancedCallForwardingStatus(String eCFTrigger,
                                        CallForwardingStatus eCFStatus1,
                                        CallForwardingStatus eCFStatus2,
                                        CallForwardingStatus eCFStatus3) {
        // Argument order is busy, no-reply, unconditional, which differs from field declaration
        // and toString order; swapping arguments silently mislabels the statuses. eCFTrigger is
        // accepted but not stored.
        mBusyCallForwardingStatus = eCFStatus1;// Busy call forwarding
        mNoReplyCallForwardingStatus = eCFStatus2;// No Answer call forwarding
        mUnconditionalCallForwardingStatus = eCFStatus3;// Unconditional Call Forwarding
    }

    /**
     * get the Enhanced Call Forwarding Status for BusyCallForwarding
     *
     * @return instance of CallForwardingStatus regarding Busy call forwarding settings.
     */
    public CallForwardingStatus getBusyCallForwardingStatus() {
        return mBusyCallForwardingStatus;
    }

    /**
     * get the Enhanced Call Forwarding Status for NoReplyCallForwarding
     *
     * @return instance of CallForwardingStatus regarding No Reply call forwarding settings.
     */
    public CallForwardingStatus getNoReplyCallForwardingStatus() {
        return mNoReplyCallForwardingStatus;
    }

    /**
     * get the Enhanced Call Forwarding Status for UnconditionalCallForwarding
     *
     * @return instance of CallForwardingStatus regarding Unconditional call forwarding settings.
     */
    public CallForwardingStatus getUnconditionalCallForwardingStatus() {
        return mUnconditionalCallForwardingStatus;
    }

    /**
     * Returns a string representation of the Enhanced EnhancedCallForwardingStatus.
     * This is to be used for logging and debugging purposes.
     *
     * @return {@inheritDoc}
     */
    @Override
    public String toString() {
        // Initial capacity only sizes the buffer; longer output still grows it.
        StringBuilder stringBuilder = new StringBuilder(328);
        stringBuilder.append("EnhancedCallForwardingStatus {UnconditionalCallForwardingStatus=");
        stringBuilder.append(mUnconditionalCallForwardingStatus);
        stringBuilder.append(", BusyCallForwardingStatus=");
        stringBuilder.append(mBusyCallForwardingStatus);
        stringBuilder.append(", NoReplyCallForwardingStatus=");
        stringBuilder.append(mNoReplyCallForwardingStatus);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    /**
     * Determines whether the specified object is equal to this EnhancedCallForwardingStatus.
     *
     * @param obj {@inheritDoc}
     * @return {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass()!= obj.getClass()) {
            return false;
        }

        final EnhancedCallForwardingStatus other = (EnhancedCallForwardingStatus) obj;
        // All three statuses take part and none may be null; the order of checks only affects
        // which mismatch ends the comparison first.
        if (!mUnconditionalCallForwardingStatus.equals(other.mUnconditionalCallForwardingStatus)) {
            return false;
        }
        if (!mBusyCallForwardingStatus.equals(other.mBusyCallForwardingStatus)) {
            return false;
        }
        if (!mNoReplyCallForwardingStatus.equals(other.mNoReplyCallForwardingStatus)) {
            return false;
        }

        return true;
    }

    /**
     * Returns a hash code for the EnhancedCallForwardingStatus.
     *
     * @return {@inheritDoc}
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Same three fields as equals, so equal objects hash equally; a null status throws here.
        result = prime * result + mUnconditionalCallForwardingStatus.hashCode();
        result = prime * result + mBusyCallForwardingStatus.hashCode();
        result = prime * result + mNoReplyCallForwardingStatus.hashCode();
        return result;
    }
}
