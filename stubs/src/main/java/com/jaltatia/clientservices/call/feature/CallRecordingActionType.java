// Stand-in for the client SDK's call recording actions, see README.
package com.jaltatia.clientservices.call.feature;

public enum CallRecordingActionType {
    START_RECORDING,
    STOP_RECORDING,
    PAUSE_RECORDING,
    RESUME_RECORDING
}
