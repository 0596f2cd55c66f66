// Stand-in for the client SDK's room system (conference endpoint) information, see README.
package com.jaltatia.clientservices.call.conference;

public class ConferenceRoomSystemInformation {
    private final String roomSystemName;
    private final String roomSystemAddress;
    private final ConferenceRoomSystemStatus roomSystemStatus;

    public ConferenceRoomSystemInformation(String roomSystemName, String roomSystemAddress,
                                           ConferenceRoomSystemStatus roomSystemStatus) {
        this.roomSystemName = roomSystemName;
        this.roomSystemAddress = roomSystemAddress;
        this.roomSystemStatus = roomSystemStatus;
    }

    public String getRoomSystemName() {
        return roomSystemName;
    }

    public String getRoomSystemAddress() {
        return roomSystemAddress;
    }

    public ConferenceRoomSystemStatus getRoomSystemStatus() {
        return roomSystemStatus;
    }
}
