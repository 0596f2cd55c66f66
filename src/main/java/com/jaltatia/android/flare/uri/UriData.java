/*
 * Holds the values taken from a deep-link URI (meeting details, service and portal URLs, a
 * callback URL, message text, a target and an action type) as a mutable bean that other components
 * fill through setters. It is Parcelable, so writeToParcel and the private Parcel constructor must
 * move the same fields in the same order, with booleans carried as 1 or 0 and the action type
 * carried as its constant name. equals and hashCode cover every field except resetRequested. The
 * nested ActionType enum maps lower-case tokens such as "call" to its constants.
 */
package com.jaltatia.android.flare.uri;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Locale;

public class UriData implements Parcelable {

    private String meetingId;
    private String meetingPassCode;
    private String correlationToken;
    private boolean isPresentationOnly;
    private boolean isVideo;
    private String userName;
    private String serviceGWURL;
    private String portalUrl;
    private String uccpUrl;
    private String acBrandingUrl;
    private String callbackURL;
    private String subject;
    private String messageBody;
    private String target;
    /**
     * Chooses the branch the URI handler takes; it is null until set and travels through a parcel
     * by its constant name.
     */
    private ActionType actionType;
    /**
     * A non-empty value sends UriHandlerImpl to the web-portal join dialog whatever the action
     * type is.
     */
    private String sessionId;
    /**
     * Defaults to false; it is parcelled but left out of equals and hashCode, so two objects that
     * differ only here compare equal.
     */
    private boolean resetRequested = false;

    public UriData() {
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public ActionType getActionType() {
        return actionType;
    }

    public void setActionType(ActionType actionType) {
        this.actionType = actionType;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public String getMeetingPassCode() {
        return meetingPassCode;
    }

    public void setMeetingPassCode(String meetingPassCode) {
        this.meetingPassCode = meetingPassCode;
    }

    public String getCorrelationToken() {
        return correlationToken;
    }

    public void setCorrelationToken(String correlationToken) {
        this.correlationToken = correlationToken;
    }

    public boolean isPresentationOnly() {
        return isPresentationOnly;
    }

    public void setPresentationOnly(boolean presentationOnly) {
        isPresentationOnly = presentationOnly;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getServiceGWURL() {
        return serviceGWURL;
    }

    public void setServiceGWURL(String servicegwURL) {
        this.serviceGWURL = servicegwURL;
    }

    public String getPortalUrl() {
        return portalUrl;
    }

    public void setPortalUrl(String portalUrl) {
        this.portalUrl = portalUrl;
    }

    public String getUccpUrl() {
        return uccpUrl;
    }

    public void setUccpUrl(String uccpUrl) {
        this.uccpUrl = uccpUrl;
    }

    public String getAcBrandingUrl() {
        return acBrandingUrl;
    }

    public void setAcBrandingUrl(String acBrandingUrl) {
        this.acBrandingUrl = acBrandingUrl;
    }

    public String getCallbackURL() {
        return callbackURL;
    }

    public void setCallbackURL(String callbackURL) {
        this.callbackURL = callbackURL;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public boolean isResetRequested() {
        return resetRequested;
    }

    public void setResetRequested(boolean resetRequested) {
        this.resetRequested = resetRequested;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        UriData uriData = (UriData) o;

        if (isPresentationOnly != uriData.isPresentationOnly) {
            return false;
        }
        if (isVideo != uriData.isVideo) {
            return false;
        }

        if (!TextUtils.equals(meetingId, uriData.meetingId)) {
            return false;
        }

        if (!TextUtils.equals(meetingPassCode, uriData.meetingPassCode)) {
            return false;
        }

        if (!TextUtils.equals(correlationToken, uriData.correlationToken)) {
            return false;
        }

        if (!TextUtils.equals(userName, uriData.userName)) {
            return false;
        }

        if (!TextUtils.equals(serviceGWURL, uriData.serviceGWURL)) {
            return false;
        }

        if (!TextUtils.equals(portalUrl, uriData.portalUrl)) {
            return false;
        }

        if (!TextUtils.equals(uccpUrl, uriData.uccpUrl)) {
            return false;
        }

        if (!TextUtils.equals(acBrandingUrl, uriData.acBrandingUrl)) {
            return false;
        }

        if (!TextUtils.equals(callbackURL, uriData.callbackURL)) {
            return false;
        }

        if (!TextUtils.equals(subject, uriData.subject)) {
            return false;
        }

        if (!TextUtils.equals(messageBody, uriData.messageBody)) {
            return false;
        }

        if (actionType != uriData.actionType) {
            return false;
        }

        if (!TextUtils.equals(sessionId, uriData.sessionId)) {
            return false;
        }
        return TextUtils.equals(target, uriData.target);
    }

    @Override
    public int hashCode() {
        int result = meetingId != null ? meetingId.hashCode() : 0;
        result = 31 * result + (meetingPassCode != null ? meetingPassCode.hashCode() : 0);
        result = 31 * result + (correlationToken != null ? correlationToken.hashCode() : 0);
        result = 31 * result + (isPresentationOnly ? 1 : 0);
        result = 31 * result + (isVideo ? 1 : 0);
        result = 31 * result + (userName != null ? userName.hashCode() : 0);
        result = 31 * result + (serviceGWURL != null ? serviceGWURL.hashCode() : 0);
        result = 31 * result + (portalUrl != null ? portalUrl.hashCode() : 0);
        result = 31 * result + (uccpUrl != null ? uccpUrl.hashCode() : 0);
        result = 31 * result + (acBrandingUrl != null ? acBrandingUrl.hashCode() : 0);
        result = 31 * result + (callbackURL != null ? callbackURL.hashCode() : 0);
        result = 31 * result + (subject != null ? subject.hashCode() : 0);
        result = 31 * result + (messageBody != null ? messageBody.hashCode() : 0);
        result = 31 * result + (target != null ? target.hashCode() : 0);
        result = 31 * result + (actionType != null ? actionType.hashCode() : 0);
        result = 31 * result + (sessionId != null ? sessionId.hashCode() : 0);
        return result;
    }

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them;
     * adding, removing or moving a field on one side only shifts every later read onto the wrong
     * value. An int of 1 means true and any other int means false.
     */
    private UriData(Parcel in) {
        meetingId = in.readString();
        meetingPassCode = in.readString();
        correlationToken = in.readString();
        isPresentationOnly = in.readInt() == 1 ? true : false;
        isVideo = in.readInt() == 1 ? true : false;
        userName = in.readString();
        serviceGWURL = in.readString();
        portalUrl = in.readString();
        uccpUrl = in.readString();
        acBrandingUrl = in.readString();
        callbackURL = in.readString();
        subject = in.readString();
        messageBody = in.readString();
        target = in.readString();
        // valueOf needs the exact constant name, such as VIDEO_TYPE, which matches name() on the
        // write side and not the lower-case token returned by the enum's toString.
        actionType = ActionType.valueOf(in.readString());
        sessionId = in.readString();
        resetRequested = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(meetingId);
        dest.writeString(meetingPassCode);
        dest.writeString(correlationToken);
        int presentationOnly = isPresentationOnly ? 1 : 0;
        dest.writeInt(presentationOnly);
        int videoOnly = isVideo ? 1 : 0;
        dest.writeInt(videoOnly);
        dest.writeString(userName);
        dest.writeString(serviceGWURL);
        dest.writeString(portalUrl);
        dest.writeString(uccpUrl);
        dest.writeString(acBrandingUrl);
        dest.writeString(callbackURL);
        dest.writeString(subject);
        dest.writeString(messageBody);
        dest.writeString(target);
        dest.writeString(actionType.name());
        dest.writeString(sessionId);
        dest.writeInt(resetRequested ? 1 : 0);
    }

    /**
     * Lets the Android Parcel machinery rebuild UriData objects through the private constructor
     * and allocate typed arrays of them.
     */
    public static final Parcelable.Creator<UriData> CREATOR = new Parcelable.Creator<UriData>() {
        @Override
        public UriData createFromParcel(Parcel source) {
            return new UriData(source);
        }

        @Override
        public UriData[] newArray(int size) {
            return new UriData[size];
        }
    };

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder(512);
        stringBuilder.append("UriData > ");
        if (actionType != null) {
            stringBuilder.append(" actionType > ").append(actionType.name());
        }
        if (meetingId != null) {
            stringBuilder.append(" meetingId > ").append(meetingId);
        }
        if (meetingPassCode != null) {
            stringBuilder.append(" meetingPassCode > ").append(meetingPassCode);
        }
        if (messageBody != null) {
            stringBuilder.append(" messageBody > ").append(messageBody);
        }
        if (callbackURL != null) {
            stringBuilder.append(" callbackURL > ").append(callbackURL);
        }
        if (correlationToken != null) {
            stringBuilder.append(" correlationToken > ").append(correlationToken);
        }
        if (uccpUrl != null) {
            stringBuilder.append(" uccpUrl > ").append(uccpUrl);
        }
        if (acBrandingUrl != null) {
            stringBuilder.append(" acBrandingUrl > ").append(acBrandingUrl);
        }
        if (subject != null) {
            stringBuilder.append(" subject > ").append(subject);
        }
        if (target != null) {
            stringBuilder.append("target > ").append(target);
        }
        if (sessionId != null) {
            stringBuilder.append(" sessionId > ").append(sessionId);
        }
        return stringBuilder.toString();
    }

    /**
     * Each constant carries the lower-case token that names it in a URI; toString returns that
     * token, while name() still returns the constant name used for parcelling.
     */
    public enum ActionType {
        AUDIO_TYPE("call"),
        VIDEO_TYPE("video"),
        MESSAGE_TYPE("message"),
        CONFIG_TYPE("config");

        private final String actionType;

        ActionType(String actionType) {
            this.actionType = actionType;
        }

        @Override
        public String toString() {
            return this.actionType;
        }

        public static ActionType getEnumForString(String actionType) {
            // Lower-casing with the root locale makes matching case-insensitive and independent of
            // the device locale, so "Call" or "CALL" both give AUDIO_TYPE.
            switch (actionType.toLowerCase(Locale.ROOT)) {
                case "call":
                    return AUDIO_TYPE;
                case "message":
                    return MESSAGE_TYPE;
                case "config":
                    return CONFIG_TYPE;
                case "video":
                    return VIDEO_TYPE;
            }
            // Any token outside the four known ones, for example "chat", gives null rather than an
            // exception, so callers must check the result.
            return null;
        }
    }
}
