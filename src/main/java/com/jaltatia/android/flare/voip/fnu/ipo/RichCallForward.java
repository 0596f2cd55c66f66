/*
 * Holds the on/off state and forwarding destination for one kind of call forwarding. It is filled
 * either from a CallForwardingStatus or from explicit values, and then changed through setters.
 * Only the internal-call state and destination are read from a CallForwardingStatus.
 */
package com.jaltatia.android.flare.voip.fnu.ipo;

import com.jaltatia.clientservices.call.feature.CallForwardingStatus;

/**
 * Contains the call forward configuration data (status and destination) for one forwarding type.
 */
public final class RichCallForward {

    private boolean status;

    private String destination;

    public RichCallForward(CallForwardingStatus callForwardingStatus) {
        this.status = callForwardingStatus.isEnabledForInternalCalls();
        this.destination = callForwardingStatus.getDestinationForInternalCalls();
    }

    public RichCallForward(boolean status, String destination) {
        this.status = status;
        this.destination = destination;
    }

    public void setFeatureStatus(boolean status) {
        this.status = status;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public boolean getStatus() {
        return status;
    }

    public String getDestination() {
        return destination;
    }

    @Override
    public String toString() {
        // Yields text such as "status = true;destination = 1234"; an unset destination prints as
        // null.
        return "status = " + status + ";" + "destination = " + destination;
    }
}
