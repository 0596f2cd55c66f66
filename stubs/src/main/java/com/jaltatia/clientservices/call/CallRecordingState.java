// Stand-in for the client SDK's call recording states, see README.
package com.jaltatia.clientservices.call;

public enum CallRecordingState {
    ON,
    PAUSED
}
