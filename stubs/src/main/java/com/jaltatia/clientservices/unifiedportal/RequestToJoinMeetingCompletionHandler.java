// Stand-in for the client SDK's RequestToJoinMeetingCompletionHandler (unified portal server): in-memory, see README.
package com.jaltatia.clientservices.unifiedportal;

/** Answer to {@link UnifiedPortalService#requestToJoinMeeting}. */
public interface RequestToJoinMeetingCompletionHandler {
    void onSuccess(UnifiedPortalMeetingInfo meetingInfo);

    void onError(UnifiedPortalError error);
}
