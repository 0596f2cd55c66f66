/*
 * Holds the result of a dialog action as an immutable value: a name, a description, a call id and
 * whether the positive button was pressed, all set once in the constructor and read only through
 * getters.
 */
package com.jaltatia.android.flare.calls.conferences;

/**
 * Conference recording event can be issued after dialog window action is invoked.
 */

public class ConferenceRecordingEvent {

    private final String desc;
    private final String name;
    private final int callID;
    private final boolean positiveClick;


    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public int getCallID() {
        return callID;
    }

    public boolean isPositiveClick() {
        return positiveClick;
    }


    /**
     * Arguments come in name, desc order, unlike the field declarations, so callers must follow
     * this signature.
     */
    public ConferenceRecordingEvent(String name, String desc, int callID, boolean positiveClick) {
        this.name = name;
        this.desc = desc;
        this.callID = callID;
        this.positiveClick = positiveClick;
    }

}
