// Stand-in for the client SDK's presence PresenceState (presence server): in-memory, see README.
package com.jaltatia.clientservices.presence;

public enum PresenceState {
    UNSPECIFIED,
    AVAILABLE,
    ON_A_CALL,
    BUSY,
    AWAY,
    DO_NOT_DISTURB,
    OUT_OF_OFFICE,
    OFFLINE,
    UNKNOWN,
    AGENT_READY,
    AGENT_NOT_READY,
    AGENT_ON_A_CALL,
    AGENT_ON_AGENT_CALL,
    AGENT_AFTER_CALL_WORK;
}
