// Stand-in for the client SDK's conference recording status, see README.
package com.jaltatia.clientservices.call.conference;

public enum ConferenceRecordingStatus {
    ON,
    PAUSED,
    FAILED
}
