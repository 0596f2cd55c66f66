// Stand-in for the client SDK's UnifiedPortalService (unified portal server): in-memory, see README.
package com.jaltatia.clientservices.unifiedportal;

import com.jaltatia.clientservices.provider.unifiedportal.UnifiedPortalConfiguration;

/** The unified (conferencing) portal: resources, tokens and meeting joins. */
public interface UnifiedPortalService {
    void addListener(UnifiedPortalServiceListener listener);

    void removeListener(UnifiedPortalServiceListener listener);

    boolean isServiceAvailable();

    void getResources(UnifiedPortalConfiguration unifiedPortalConfiguration, GetResourcesCompletionHandler completionHandler);

    void getResources(UnifiedPortalConfiguration unifiedPortalConfiguration, String conferenceId, GetResourcesCompletionHandler completionHandler);

    void requestToJoinMeeting(UnifiedPortalConfiguration unifiedPortalConfiguration, String conferenceId, String userName, boolean presentationOnlyMode, String callbackNumber, String conferencePasscode, RequestToJoinMeetingCompletionHandler requestToJoinMeetingCompletionHandler);

    void getPortalUserToken(UnifiedPortalConfiguration unifiedPortalConfiguration, GetPortalUserTokenCompletionHandler getPortalUserTokenCompletionHandler);

    void getPortalUserToken(UnifiedPortalConfiguration unifiedPortalConfiguration, String conferenceId, GetPortalUserTokenCompletionHandler getPortalUserTokenCompletionHandler);

    void sendClientInfo(UnifiedPortalConfiguration unifiedPortalConfiguration, String clientName, String clientVersion, SendClientInfoCompletionHandler sendClientInfoCompletionHandler);
}
