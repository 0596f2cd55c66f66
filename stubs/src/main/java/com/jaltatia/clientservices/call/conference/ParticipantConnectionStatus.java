// Stand-in for the client SDK's participant connection status, see README.
package com.jaltatia.clientservices.call.conference;

public enum ParticipantConnectionStatus {
    CONNECTING,
    CONNECTED
}
