// Stand-in for the client SDK's room system (endpoint) status, see README.
package com.jaltatia.clientservices.call.conference;

public enum ConferenceRoomSystemStatus {
    UNKNOWN,
    AVAILABLE,
    BUSY,
    NOT_ALLOWED
}
