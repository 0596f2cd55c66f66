/*
 * Static helpers that read a Call: they turn its remote address into a non-null string, tell
 * whether a CallError is one of the two media failures, and sort each CallState into active or
 * inactive.
 */
package com.jaltatia.android.flare.util;

import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallError;
import com.jaltatia.clientservices.call.CallState;

/**
 * General utility methods for working with Sessions.
 */
public final class SessionsUtil {

    /**
     * Delay before call related data is cleaned up after a call has ended.
     */
    public static final int DELAY_FOR_CALL_SESSIONS_CLEANUP_MS = 100;

    private SessionsUtil() {
        // prevent instantiation
    }

    public static String getRemoteAddressString(Call call) {
        String name = call.getRemoteAddress();
        return name == null ? "" : name;
    }

    public static boolean isMediaError(CallError reason) {
        return reason == CallError.MEDIA_CREATION_FAILURE ||
               reason == CallError.MEDIA_START_FAILURE;
    }

    /**
     * A null state counts as inactive. ENDING still counts as active. Any CallState constant
     * without a case here throws AssertionError, so a new state must be given a case before calls
     * can reach it.
     */
    public static boolean isActive(Call call) {
        CallState callState = call.getState();
        if (callState == null) {
            return false;
        }
        switch (callState) {
            case INITIATING:
            case REMOTE_ALERTING:
            case ALERTING:
            case ESTABLISHED:
            case HOLDING:
            case HELD:
            case UNHOLDING:
            case TRANSFERRING:
            case BEING_TRANSFERRED:
            case ENDING:
            case RENEGOTIATING:
            case FAR_END_RENEGOTIATING:
            case VIDEO_UPDATING:
                return true;
            case IDLE:
            case IGNORED:
            case ENDED:
            case FAILED:
                return false;
            default:
                throw new AssertionError("Unexpected CallState " + callState);
        }
    }
}
