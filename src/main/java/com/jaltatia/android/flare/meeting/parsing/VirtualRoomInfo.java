package com.jaltatia.android.flare.meeting.parsing;

/**
 * Holding the virtual room and its pin if one is found during invite parsing
 */
public class VirtualRoomInfo {
    /**
     * Immutable pair of values, and either one may be null.
     */
    private final String virtualRoom;
    private final String virtualRoomPin;

    public VirtualRoomInfo(String virtualRoom, String virtualRoomPin) {
        this.virtualRoom = virtualRoom;
        this.virtualRoomPin = virtualRoomPin;
    }

    public String getVirtualRoom() {
        return virtualRoom;
    }

    public String getVirtualRoomPin() {
        return virtualRoomPin;
    }
}
