/*
 * Three incoming call kinds, used with a call id by getIncomingCallByType to look up a call.
 */
package com.jaltatia.android.flare.calls.incoming;

public enum IncomingCallType {
    INCOMING_REGULAR_CALL,
    INCOMING_TEAM_BUTTON_CALL,
    INCOMING_GROUP_CALL;
}
