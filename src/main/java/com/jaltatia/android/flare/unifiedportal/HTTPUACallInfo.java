package com.jaltatia.android.flare.unifiedportal;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jaltatia.clientservices.call.CallType;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Objects;

/**
 * What it takes to join a Unified Portal meeting as an HTTP user agent: the meeting (conference
 * id and passcode), who joins (user name, call-back number), the portal it is hosted on and,
 * once the portal has answered, the portal token and the service addresses of the meeting.
 * The passcode doubles as the one-time PIN when the portal asks for one.
 */
public class HTTPUACallInfo implements Parcelable {

    private final String conferenceId;
    private String conferencePasscode;
    private final String userName;
    private final String callBackNumber;
    private final String remoteAddress;
    private final String portalToken;
    /**
     * Null when no portal address was given.
     */
    private final URL portalURL;
    private final boolean presentationOnlyMode;
    private final boolean video;
    /**
     * The address of the portal server the meeting is reached through (the configured portal, or
     * the meeting's own portal when none is configured).
     */
    private final String unifiedPortalServerURL;
    private String uccpURL;
    private String serviceGatewayURL;
    private String brandURL;
    private CallType callType = CallType.HTTP_MEETME_CALLTYPE;

    /**
     * @param conferenceId           the meeting (virtual room) number
     * @param conferencePasscode     the meeting PIN, or the one-time PIN
     * @param userName               the name the user joins with
     * @param callBackNumber         the number the meeting calls back for audio, if any
     * @param remoteAddress          the address to dial, if any
     * @param portalToken            a token the portal already handed out for this meeting, if any
     * @param portalURLString        the portal address; https is assumed without a scheme
     * @param presentationOnlyMode   true to join for the presentation only
     * @param video                  true to join with video
     * @param unifiedPortalServerURL the portal server the meeting is reached through
     * @throws MalformedURLException if the portal address is not a URL
     */
    public HTTPUACallInfo(String conferenceId, String conferencePasscode, String userName,
                          String callBackNumber, String remoteAddress, String portalToken,
                          String portalURLString, boolean presentationOnlyMode, boolean video,
                          String unifiedPortalServerURL) throws MalformedURLException {
        this.conferenceId = conferenceId;
        this.conferencePasscode = conferencePasscode;
        this.userName = userName;
        this.callBackNumber = callBackNumber;
        this.remoteAddress = remoteAddress;
        this.portalToken = portalToken;
        this.portalURL = TextUtils.isEmpty(portalURLString) ? null : UnifiedPortalUtil.portalURL(portalURLString);
        this.presentationOnlyMode = presentationOnlyMode;
        this.video = video;
        this.unifiedPortalServerURL = unifiedPortalServerURL;
    }

    private HTTPUACallInfo(Parcel in) {
        conferenceId = in.readString();
        conferencePasscode = in.readString();
        userName = in.readString();
        callBackNumber = in.readString();
        remoteAddress = in.readString();
        portalToken = in.readString();
        portalURL = (URL) in.readSerializable();
        presentationOnlyMode = in.readByte() != 0;
        video = in.readByte() != 0;
        unifiedPortalServerURL = in.readString();
        uccpURL = in.readString();
        serviceGatewayURL = in.readString();
        brandURL = in.readString();
        callType = CallType.values()[in.readInt()];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conferenceId);
        dest.writeString(conferencePasscode);
        dest.writeString(userName);
        dest.writeString(callBackNumber);
        dest.writeString(remoteAddress);
        dest.writeString(portalToken);
        dest.writeSerializable(portalURL);
        dest.writeByte((byte) (presentationOnlyMode ? 1 : 0));
        dest.writeByte((byte) (video ? 1 : 0));
        dest.writeString(unifiedPortalServerURL);
        dest.writeString(uccpURL);
        dest.writeString(serviceGatewayURL);
        dest.writeString(brandURL);
        dest.writeInt(callType.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<HTTPUACallInfo> CREATOR = new Parcelable.Creator<HTTPUACallInfo>() {
        @Override
        public HTTPUACallInfo createFromParcel(Parcel source) {
            return new HTTPUACallInfo(source);
        }

        @Override
        public HTTPUACallInfo[] newArray(int size) {
            return new HTTPUACallInfo[size];
        }
    };

    public String getConferenceId() {
        return conferenceId;
    }

    public String getConferencePasscode() {
        return conferencePasscode;
    }

    public void setConferencePasscode(String conferencePasscode) {
        this.conferencePasscode = conferencePasscode;
    }

    public String getUserName() {
        return userName;
    }

    public String getCallBackNumber() {
        return callBackNumber;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    public String getPortalToken() {
        return portalToken;
    }

    public URL getPortalURL() {
        return portalURL;
    }

    public boolean isPresentationOnlyMode() {
        return presentationOnlyMode;
    }

    public boolean isVideo() {
        return video;
    }

    public String getUccpURL() {
        return uccpURL;
    }

    public void setUCCPURL(String uccpURL) {
        this.uccpURL = uccpURL;
    }

    public String getServiceGatewayURL() {
        return serviceGatewayURL;
    }

    public void setServiceGatewayURL(String serviceGatewayURL) {
        this.serviceGatewayURL = serviceGatewayURL;
    }

    public String getBrandURL() {
        return brandURL;
    }

    public void setBrandURL(String brandURL) {
        this.brandURL = brandURL;
    }

    public CallType getCallType() {
        return callType;
    }

    public void setCallType(CallType callType) {
        this.callType = callType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        HTTPUACallInfo that = (HTTPUACallInfo) o;
        return presentationOnlyMode == that.presentationOnlyMode
                && video == that.video
                && Objects.equals(conferenceId, that.conferenceId)
                && Objects.equals(conferencePasscode, that.conferencePasscode)
                && Objects.equals(userName, that.userName)
                && Objects.equals(callBackNumber, that.callBackNumber)
                && Objects.equals(remoteAddress, that.remoteAddress)
                && Objects.equals(portalToken, that.portalToken)
                && Objects.equals(portalURL == null ? null : portalURL.toString(), that.portalURL == null ? null : that.portalURL.toString())
                && Objects.equals(unifiedPortalServerURL, that.unifiedPortalServerURL)
                && Objects.equals(uccpURL, that.uccpURL)
                && Objects.equals(serviceGatewayURL, that.serviceGatewayURL)
                && Objects.equals(brandURL, that.brandURL)
                && callType == that.callType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(conferenceId, conferencePasscode, userName, callBackNumber, remoteAddress, portalToken,
                portalURL == null ? null : portalURL.toString(), presentationOnlyMode, video, unifiedPortalServerURL,
                uccpURL, serviceGatewayURL, brandURL, callType);
    }

    /**
     * Leaves out the passcode and the portal token.
     */
    @Override
    public String toString() {
        return "HTTPUACallInfo{conferenceId=" + conferenceId + ", userName=" + userName
                + ", portalURL=" + portalURL + ", server=" + unifiedPortalServerURL
                + ", presentationOnly=" + presentationOnlyMode + ", video=" + video
                + ", callType=" + callType + '}';
    }
}
