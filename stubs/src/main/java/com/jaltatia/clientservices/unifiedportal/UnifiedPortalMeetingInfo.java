// Stand-in for the client SDK's UnifiedPortalMeetingInfo (unified portal server): in-memory, see README.
package com.jaltatia.clientservices.unifiedportal;

/** What the portal answers to a request to join a meeting. */
public class UnifiedPortalMeetingInfo {
    private final String serviceGatewayURL;
    private final String portalToken;
    private final String uccpURL;

    public UnifiedPortalMeetingInfo(String serviceGatewayURL, String portalToken, String uccpURL) {
        this.serviceGatewayURL = serviceGatewayURL;
        this.portalToken = portalToken;
        this.uccpURL = uccpURL;
    }

    public String getServiceGatewayURL() {
        return serviceGatewayURL;
    }

    public String getPortalToken() {
        return portalToken;
    }

    public String getUCCPURL() {
        return uccpURL;
    }
}
