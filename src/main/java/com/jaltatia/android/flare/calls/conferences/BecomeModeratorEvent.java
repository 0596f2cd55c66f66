/*
 * Immutable value that carries a PIN, a call id and whether the positive button was clicked. All
 * three fields are set once in the constructor and exposed through getters only.
 */
package com.jaltatia.android.flare.calls.conferences;

public class BecomeModeratorEvent {

    private final String pin;
    private final int callId;
    private final boolean positiveClick;

    public boolean isPositiveClick() {
        return positiveClick;
    }

    public String getPin() {
        return pin;
    }

    public int getCallId() {
        return callId;
    }

    public BecomeModeratorEvent(String pin, int callId, boolean positiveClick) {
        this.pin = pin;
        this.callId = callId;
        this.positiveClick = positiveClick;
    }
}
