// Stand-in for the client SDK's conference recording status, see README.
package com.jaltatia.clientservices.call.conference;

/** OFF is what a stopped recording reports (the app's "recording stopped" notice). */
public enum ConferenceRecordingStatus {
    OFF,
    ON,
    PAUSED,
    FAILED
}
