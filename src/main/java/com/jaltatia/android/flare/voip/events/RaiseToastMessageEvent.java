/*
 * Immutable event carrying the text of a toast message to a subscriber.
 */
package com.jaltatia.android.flare.voip.events;

public class RaiseToastMessageEvent {

    private final String toastMessage;

    public RaiseToastMessageEvent(String toastMessage) {
        this.toastMessage = toastMessage;
    }

    public String getToastMessage() {
        return toastMessage;
    }
}
