/*
 * Holds what is needed to place a call into a meeting: the dial string, an optional room and room
 * PIN, the parsed meeting URL, a portal URL, and presentation and call-back settings. Each
 * constructor fills a different subset of these. isUnifiedPortalMeeting uses them to decide which
 * MakeCallConfiguration getMakeCallConfiguration builds. The URL-type getters and flags all
 * delegate to MeetingURL's type checks, and yield null or false when no meeting URL is set. Only
 * userName, dialString and the presentation pair can be changed after construction.
 */
package com.jaltatia.android.flare.meeting.parsing;

import android.text.TextUtils;

import com.jaltatia.android.flare.calls.MakeCallConfiguration;
import com.jaltatia.android.flare.util.PhoneNumberUtil;

import java.net.URL;
import java.util.Collections;

public class MeetingCallInfo {

    /**
     * The string to be dialled.
     */
    private String dialString;

    /** Only used by Unified Portal meetings. */
    private String virtualRoom;

    /** Only used by Unified Portal meetings. */
    private String virtualRoomPin;

    private MeetingURL meetingURL;

    private String userName;

    /**
     * True when the meeting URL was recognized; together with portalURL it decides whether
     * room-based calling applies.
     */
    private boolean knownMeetingURL;
    private URL portalURL;
    private boolean presentationMode;
    private String callMeBackNumber;

    /**
     * With knownMeetingURL false, dialString stays null. With it true, the room is normalized into
     * dialString while virtualRoom keeps the raw value.
     */
    public MeetingCallInfo(String virtualRoom, String virtualRoomPin, MeetingURL meetingURL, boolean knownMeetingURL, URL portalURL) {
        if (knownMeetingURL) {
            // normalized to avoid any kind of local formatting before dialing
            this.dialString = PhoneNumberUtil.normalizeNumber(virtualRoom);
        }
        this.virtualRoom = virtualRoom;
        this.virtualRoomPin = virtualRoomPin;
        this.meetingURL = meetingURL;
        this.knownMeetingURL = knownMeetingURL;
        this.portalURL = portalURL;
    }

    /**
     * A plain dial-string meeting with no room data; the URL counts as known whenever it is
     * non-null.
     */
    public MeetingCallInfo(String dialString, MeetingURL meetingURL) {
        this.dialString = dialString;
        this.virtualRoom = null;
        this.virtualRoomPin = null;
        this.meetingURL = meetingURL;
        this.knownMeetingURL = (meetingURL != null) ? true : false;
        this.portalURL = null;
    }

    /**
     * Copies every field; the MeetingURL and URL references are shared with the source, not
     * cloned.
     */
    public MeetingCallInfo(MeetingCallInfo callInfo) {
        this.dialString = callInfo.dialString;
        this.virtualRoom = callInfo.virtualRoom;
        this.virtualRoomPin = callInfo.virtualRoomPin;
        this.meetingURL = callInfo.meetingURL;
        this.knownMeetingURL = callInfo.knownMeetingURL;
        this.portalURL = callInfo.portalURL;
        this.presentationMode = callInfo.presentationMode;
        this.callMeBackNumber = callInfo.callMeBackNumber;
        this.userName = callInfo.userName;
    }

    /**
     * Leaves every other field at its default of null or false. Since virtualRoom has no setter,
     * isUnifiedPortalMeeting returns false for such an instance.
     */
    public MeetingCallInfo(MeetingURL meetingURL) {
        this.meetingURL = meetingURL;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDialString() {
        return this.dialString;
    }

    public void setDialString(String dialString) {
        this.dialString = dialString;
    }

    public String getVirtualRoom() {
        return this.virtualRoom;
    }

    public String getVirtualRoomPin() {
        return this.virtualRoomPin;
    }

    public MeetingURL getMeetingURL() { return this.meetingURL; }

    public boolean isKnownMeetingURL() { return this.knownMeetingURL; }

    public URL getPortalURL() {
        return portalURL;
    }

    /**
     * Sets both values together; the number is kept even when presentationMode is false.
     */
    public void setPresentationModeAndNumber(boolean presentationMode, String callmeBackNumber) {

        this.presentationMode = presentationMode;
        this.callMeBackNumber = callmeBackNumber;

    }

    public boolean isPresentationMode(){
        return presentationMode;
    }

    public String getCallMeBackNumber(){
        return callMeBackNumber;
    }

    /**
     * Returns the URL only when the meeting URL reports the matching type; otherwise it returns
     * null, including when there is no meeting URL.
     */
    public URL getZangSpaceURL() {
        URL zangSpacesURL = null;
        if (this.meetingURL != null && this.meetingURL.isZangSpacesURL())
            zangSpacesURL = meetingURL.getUrl();
        return zangSpacesURL;
    }

    public URL getPexipURL() {
        URL pexipURL = null;
        if (this.meetingURL != null && this.meetingURL.isPexipURL())
            pexipURL = meetingURL.getUrl();
        return pexipURL;
    }

    /**
     * Needs a non-empty room plus either a portal URL or a known meeting URL. For example,
     * portalURL null, knownMeetingURL true and virtualRoom "1234" give true, while virtualRoom ""
     * gives false regardless of the rest.
     */
    public boolean isUnifiedPortalMeeting() {
        return (portalURL != null || knownMeetingURL) && !TextUtils.isEmpty(this.virtualRoom);
    }

    /**
     * Room meetings pass an empty list, the dial string, room, PIN, true and the presentation
     * flag. Any other meeting gets a configuration built from the dial string alone, which may be
     * null.
     */
    public MakeCallConfiguration getMakeCallConfiguration() {
        return isUnifiedPortalMeeting() ?
                new MakeCallConfiguration(Collections.emptyList(), this.dialString, this.virtualRoom, this.virtualRoomPin, true, this.isPresentationMode()) :
                new MakeCallConfiguration(this.dialString);
    }


    @Override
    public String toString() {
        // Only non-empty strings and set flags are appended, so absent fields leave no trace in
        // the output.
        StringBuilder builder = new StringBuilder(256);
        builder.append("MeetingCallInfo");
        if (!TextUtils.isEmpty(dialString)) {
            builder.append(" dialString=").append(dialString);
        }
        if (!TextUtils.isEmpty(virtualRoom)) {
            builder.append(" virtualRoom=").append(virtualRoom);
        }
        if (!TextUtils.isEmpty(virtualRoomPin)) {
            builder.append(" virtualRoomPin=").append(virtualRoomPin);
        }
        if (!TextUtils.isEmpty(userName)) {
            builder.append(" userName=").append(userName);
        }
        if (knownMeetingURL) {
            builder.append(" KnownMeetingURL");
        }
        if (presentationMode) {
            builder.append(" PresentationMode");
        }
        if (!TextUtils.isEmpty(callMeBackNumber)) {
            builder.append(" callMeBackNumber=").append(callMeBackNumber);
        }
        if (portalURL != null) {
            builder.append(" portalURL=").append(portalURL);
        }
        // A URL of the matching type prints its getUrl(); any other prints the MeetingURL's own
        // toString.
        if (this.meetingURL != null) {
            if (this.meetingURL.isZangSpacesURL()) {
                builder.append(" zangSpaceURL=").append(meetingURL.getUrl());
            } else {
                builder.append(" meetingURL: ").append(this.meetingURL);
            }
        }
        if (this.meetingURL != null) {
            if (this.meetingURL.isPexipURL()) {
                builder.append(" pexipURL=").append(meetingURL.getUrl());
            } else {
                builder.append(" meetingURL: ").append(this.meetingURL);
            }
        }
        return builder.toString();
    }

    /**
     * Same test as the matching URL getter but as a flag; it returns false when no meeting URL is
     * set.
     */
    public boolean isZangConference() {
        return (meetingURL != null && meetingURL.isZangSpacesURL());
    }

    public boolean isPexipMeeting() {
        return (meetingURL != null && meetingURL.isPexipURL());
    }
}
