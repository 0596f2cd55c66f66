// Stand-in for the client SDK's Presence (presence server): in-memory, see README.
package com.jaltatia.clientservices.presence;

import java.util.Date;

/** A presence: the states (manual, calendar, overall), a note and options. */
public class Presence {
    private PresenceState manualState = PresenceState.UNSPECIFIED;
    private PresenceState overallState = PresenceState.UNSPECIFIED;
    private PresenceState calendarState = PresenceState.UNSPECIFIED;
    private Date calendarEndDate;
    private String note = "";
    private int supportedOptions;

    public Presence() {
    }

    /** A copy of another presence. */
    public Presence(Presence other) {
        manualState = other.manualState;
        overallState = other.overallState;
        calendarState = other.calendarState;
        calendarEndDate = other.calendarEndDate;
        note = other.note;
        supportedOptions = other.supportedOptions;
    }

    public PresenceState getManualState() {
        return manualState;
    }

    public void setManualState(PresenceState manualState) {
        this.manualState = manualState;
    }

    public PresenceState getOverallState() {
        return overallState;
    }

    public void setOverallState(PresenceState overallState) {
        this.overallState = overallState;
    }

    public PresenceState getCalendarState() {
        return calendarState;
    }

    public void setCalendarState(PresenceState calendarState) {
        this.calendarState = calendarState;
    }

    public Date getCalendarEndDate() {
        return calendarEndDate;
    }

    public void setCalendarEndDate(Date calendarEndDate) {
        this.calendarEndDate = calendarEndDate;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getSupportedOptions() {
        return supportedOptions;
    }

    public void setSupportedOptions(int supportedOptions) {
        this.supportedOptions = supportedOptions;
    }

    @Override
    public String toString() {
        return "Presence[manual=" + manualState + ", overall=" + overallState + ", calendar=" + calendarState
                + ", note=\"" + note + "\"]";
    }
}
