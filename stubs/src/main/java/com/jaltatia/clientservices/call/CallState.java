// Stand-in for the client SDK's call states, see README.
package com.jaltatia.clientservices.call;

public enum CallState {
    IDLE,
    INITIATING,
    ALERTING,
    REMOTE_ALERTING,
    ESTABLISHED,
    HOLDING,
    HELD,
    UNHOLDING,
    VIDEO_UPDATING,
    RENEGOTIATING,
    FAR_END_RENEGOTIATING,
    TRANSFERRING,
    BEING_TRANSFERRED,
    IGNORED,
    ENDING,
    ENDED,
    FAILED
}
