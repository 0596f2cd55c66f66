package com.jaltatia.android.flare.calls.conferences;

/**
 * This enum contains identifiers for all fragment which could be showed when
 * user is in conferences.
 */
public enum ConferenceFragmentType {
    /**
     * The enum is a plain identifier set with no ordinal-based values in the code shown; the
     * constant order carries no meaning here.
     */
    ROSTER_FRAGMENT,
    MOD_CTRLS_FRAGMENT,
    PARTICIPANT_CTRLS_FRAGMENT,
    CONFERENCE_STATUS_FRAGMENT,
    CONFERENCE_CHAT,
    FAR_END_CAMERA_CONTROL_FRAGMENT,
    DIAL_IN_INFORMATION
}
