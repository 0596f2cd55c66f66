/*
 * Immutable event carrying the numeric id of the call whose mid-call options spinner needs
 * updating.
 */
package com.jaltatia.android.flare.voip.events;

public class UpdateMidCallOptionsSpinnerEvent {

    final int callId;

    public UpdateMidCallOptionsSpinnerEvent(int callId) {
        this.callId = callId;
    }

    public int getCallId() {
        return callId;
    }
}
