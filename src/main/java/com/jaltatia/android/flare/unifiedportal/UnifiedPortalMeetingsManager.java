package com.jaltatia.android.flare.unifiedportal;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.calls.MakeCallConfiguration;

/**
 * Joins meetings: through the Unified Portal from the meeting's call info, or by dialing the
 * meeting's number.
 */
public interface UnifiedPortalMeetingsManager {

    /**
     * Joins a meeting by calling the number of the given configuration.
     */
    void joinMeeting(MakeCallConfiguration makeCallConfiguration, FragmentActivity fragmentActivity,
                     JoinUnifiedPortalMeetingCompletionHandler completionHandler);

    /**
     * Joins a Unified Portal meeting: asks the portal for the meeting (unless the call info already
     * holds a portal token), then starts the meeting call.
     */
    void joinMeeting(HTTPUACallInfo httpuaCallInfo, FragmentActivity fragmentActivity,
                     JoinUnifiedPortalMeetingCompletionHandler completionHandler);
}
