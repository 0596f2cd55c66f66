/*
 * Immutable holder of one call id, fixed at construction and read back through its getter.
 */
package com.jaltatia.android.flare.calls.banner;

public class CallBannerClickEvent {

    private final int callId;

    public int getCallId() {
        return callId;
    }

    public CallBannerClickEvent(int callId) {
        this.callId = callId;
    }

}
