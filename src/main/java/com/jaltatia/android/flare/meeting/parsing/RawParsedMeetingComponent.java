/*
 * Holds what one section of an invite yielded before processing: bridge numbers and meeting URLs,
 * each in an insertion-ordered set, plus an access code and a virtual room with its pin.
 */
package com.jaltatia.android.flare.meeting.parsing;

import java.util.LinkedHashSet;

/**
 * Meeting component created by unprocessed data from raw calendar meeting query
 */
public class RawParsedMeetingComponent {
    /**
     * LinkedHashSet drops duplicates and keeps the order in which values were first added.
     */
    private LinkedHashSet<String> bridgeNumbers = new LinkedHashSet<>();
    private LinkedHashSet<MeetingURL> meetingURLs = new LinkedHashSet<>();

    private String accessCode;
    private String virtualRoom;
    private String virtualRoomPin;

    /**
     * Returns the set itself, so callers add numbers to it in place; there is no setter.
     */
    public LinkedHashSet<String> getBridgeNumbers() {
        return bridgeNumbers;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public String getVirtualRoom() {
        return virtualRoom;
    }

    public void setVirtualRoom(String virtualRoom) {
        this.virtualRoom = virtualRoom;
    }

    public String getVirtualRoomPin() {
        return virtualRoomPin;
    }

    public void setVirtualRoomPin(String virtualRoomPin) {
        this.virtualRoomPin = virtualRoomPin;
    }

    public LinkedHashSet<MeetingURL> getMeetingURLs() {
        return meetingURLs;
    }
}
