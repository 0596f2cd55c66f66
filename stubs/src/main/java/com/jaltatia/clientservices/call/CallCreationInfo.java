// Stand-in for the client SDK's call creation parameters, see README.
package com.jaltatia.clientservices.call;

public class CallCreationInfo {
    private int lineAppearanceId;
    private String lineAppearanceOwner;
    private String remoteAddress;
    private String conferenceID;
    private String conferencePasscode;
    private String portalToken;
    private String uccpURL;
    private String serviceGatewayURL;
    private String portalURL;
    private String meetmeUserName;
    private String virtualRoomId;
    private boolean presentationOnlyMode;
    private boolean offHookDialingEnabled;
    private boolean shouldApplyDialingRules = true;
    private CallType callType = CallType.DEFAULT_REGISTERED_CALLTYPE;

    public CallCreationInfo() {
    }

    /** A call on a bridged line appearance. */
    public CallCreationInfo(int lineAppearanceId, String lineAppearanceOwner) {
        this.lineAppearanceId = lineAppearanceId;
        this.lineAppearanceOwner = lineAppearanceOwner;
    }

    /** A meet-me conference call from its id and passcode. */
    public CallCreationInfo(String conferenceID, String conferencePasscode, String portalToken) {
        this.conferenceID = conferenceID;
        this.conferencePasscode = conferencePasscode;
        this.portalToken = portalToken;
    }

    /** A portal (HTTP) meet-me conference call. */
    public CallCreationInfo(String conferenceID, String conferencePasscode, String portalToken, String uccpURL,
                            String serviceGatewayURL, String portalURL, String meetmeUserName, String virtualRoomId,
                            boolean presentationOnlyMode) {
        this(conferenceID, conferencePasscode, portalToken);
        this.uccpURL = uccpURL;
        this.serviceGatewayURL = serviceGatewayURL;
        this.portalURL = portalURL;
        this.meetmeUserName = meetmeUserName;
        this.virtualRoomId = virtualRoomId;
        this.presentationOnlyMode = presentationOnlyMode;
    }

    public int getLineAppearanceId() {
        return lineAppearanceId;
    }

    public void setLineAppearanceId(int lineAppearanceId) {
        this.lineAppearanceId = lineAppearanceId;
    }

    public String getLineAppearanceOwner() {
        return lineAppearanceOwner;
    }

    public void setLineAppearanceOwner(String lineAppearanceOwner) {
        this.lineAppearanceOwner = lineAppearanceOwner;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    public void setRemoteAddress(String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public String getConferenceID() {
        return conferenceID;
    }

    public void setConferenceID(String conferenceID) {
        this.conferenceID = conferenceID;
    }

    public String getConferencePasscode() {
        return conferencePasscode;
    }

    public void setConferencePasscode(String conferencePasscode) {
        this.conferencePasscode = conferencePasscode;
    }

    public String getPortalToken() {
        return portalToken;
    }

    public void setPortalToken(String portalToken) {
        this.portalToken = portalToken;
    }

    public String getUccpURL() {
        return uccpURL;
    }

    public void setUccpURL(String uccpURL) {
        this.uccpURL = uccpURL;
    }

    public String getServiceGatewayURL() {
        return serviceGatewayURL;
    }

    public void setServiceGatewayURL(String serviceGatewayURL) {
        this.serviceGatewayURL = serviceGatewayURL;
    }

    public String getPortalURL() {
        return portalURL;
    }

    public void setPortalURL(String portalURL) {
        this.portalURL = portalURL;
    }

    public String getMeetmeUserName() {
        return meetmeUserName;
    }

    public void setMeetmeUserName(String meetmeUserName) {
        this.meetmeUserName = meetmeUserName;
    }

    public boolean isPresentationOnlyMode() {
        return presentationOnlyMode;
    }

    public void setPresentationOnlyMode(boolean presentationOnlyMode) {
        this.presentationOnlyMode = presentationOnlyMode;
    }

    public boolean isOffHookDialingEnabled() {
        return offHookDialingEnabled;
    }

    public void setOffHookDialingEnabled(boolean offHookDialingEnabled) {
        this.offHookDialingEnabled = offHookDialingEnabled;
    }

    public void setShouldApplyDialingRules(boolean shouldApplyDialingRules) {
        this.shouldApplyDialingRules = shouldApplyDialingRules;
    }

    boolean shouldApplyDialingRules() {
        return shouldApplyDialingRules;
    }

    public CallType getCallType() {
        return callType;
    }

    public void setCallType(CallType callType) {
        this.callType = callType;
    }
}
