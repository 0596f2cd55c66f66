/*
 * Declares the ways to start joining a meeting: from separate fields, from the same fields with an
 * extra check step, from a parsed MeetingCallInfo, or from an HTTPUACallInfo.
 */
package com.jaltatia.android.flare.meeting;

import com.jaltatia.android.flare.meeting.parsing.MeetingCallInfo;
import com.jaltatia.android.flare.unifiedportal.HTTPUACallInfo;
import com.jaltatia.clientservices.provider.unifiedportal.UnifiedPortalConfiguration;

public interface JoinMeetingHandler {

    /**
     * Callers may pass empty strings for PIN, start time and subject and null for the last four
     * arguments, as JoinMeetingFragment does.
     */
    void joinMeeting(String meetingId, String pin, String displayName,
                     String neighborhood, String startTime, String subject,
                     String meetingAddress, boolean audioOnly, boolean checkANAT,
                     UnifiedPortalConfiguration unifiedPortalConfiguration,
                     String guestParticipantCode, String alternateMeetingURL, String meetingID);

    void joinMeetingWithCheck(String meetingId, String pin, String displayName, String neighborhood,
                            String startTime, String subject, String meetingAddress, boolean audioOnly,
                            boolean checkANAT, String guestParticipantCode, String alternateMeetingURL, String meetingID);

    void joinMeeting(MeetingCallInfo callInfo, boolean checkANAT);

    void joinMeeting(HTTPUACallInfo callInfo);
}
