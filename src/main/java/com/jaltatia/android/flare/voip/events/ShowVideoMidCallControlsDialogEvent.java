package com.jaltatia.android.flare.voip.events;

/**
 * Android event to show the video mid-call controls dialog.
 */
public class ShowVideoMidCallControlsDialogEvent {

    /**
     * The call id is fixed at construction, so one event always refers to the same call.
     */
    private final int callId;

    /**
     * Instantiates a new Show video mid call controls dialog event.
     *
     * @param callId the call id
     */
    public ShowVideoMidCallControlsDialogEvent(int callId) {
        super();
        this.callId = callId;
    }

    /**
     * Returns call id
     *
     * @return call id
     */
    public int getCallId() {
        return callId;
    }
}
