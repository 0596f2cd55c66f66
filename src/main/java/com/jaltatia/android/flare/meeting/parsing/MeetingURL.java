package com.jaltatia.android.flare.meeting.parsing;

import android.net.Uri;
import android.text.TextUtils;

import com.jaltatia.android.flare.util.PhoneNumberUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.net.URL;

/**
 * Classifies a meeting URL by its text and extracts a Scopia room and PIN or an AAC participant
 * code. All parsing happens once, in the constructor.
 */
public class MeetingURL {
    private static final String PEXIP_URL_SEARCH_STRING = "pexip";
    private static final String BLUEJEANS_URL_SEARCH_STRING = "bluejeans.com";
    private static final String ZOOM_URL_SEARCH_STRING = "zoom.us";
    private static final String TEAMS_URL_SEARCH_STRING = "teams.microsoft.com";
    private static final String WEBEX_URL_SEARCH_STRING = "webex.com";
    private static final String MEET_URL_SEARCH_STRING = "meet.google.com";
    private static final String SCOPIA_VIRTUAL_ROOM_QUERY_FIELD_NAME = "ID";
    private static final String AAC_PARTICIPANT_CODE_QUERY_FIELD_NAME = "participantCode";

    public enum Type {
        SCOPIA,
        ZANG,
        THIRD_PARTY_CONFERENCE,
        AAC,
        INVALID,
        PEXIP
    }

    /**
     * The URL must be non-null; parseURL dereferences it in the constructor.
     */
    private final URL url;
    private String virtualRoom;
    private String virtualRoomPin;
    private String participantCode;
    /**
     * Stays INVALID for recording links, non-http(s) protocols and unrecognised URLs.
     */
    private Type type = Type.INVALID;
    private boolean portalQuerySent = false;

    public MeetingURL(URL url) {
        this.url = url;
        parseURL();
    }

    /**
     * @return Returns the URL.
     */
    public URL getUrl() {
        return url;
    }

    /**
     * @return Returns true if the portal HTTP query has been sent; false if not.
     */
    boolean isPortalQuerySent() {
        return portalQuerySent;
    }

    /**
     * @param portalQuerySent True if the portal HTTP query has been sent; false if not.
     */
    void setPortalQuerySent(boolean portalQuerySent) {
        this.portalQuerySent = portalQuerySent;
    }

    /**
     * @return Returns the virtualRoom.
     */
    public String getVirtualRoom() {
        return virtualRoom;
    }

    /**
     * @return Returns the virtualRoomPin.
     */
    public String getVirtualRoomPin() {
        return virtualRoomPin;
    }

    /**
     * @return Returns the participantCode.
     */
    public String getParticipantCode() {
        return participantCode;
    }

    /**
     * @return Returns true if this MeetingUrl has a virtual room; false if not.
     */
    public boolean hasVirtualRoom() {
        return !TextUtils.isEmpty(virtualRoom);
    }

    /**
     * @return true if this MeetingUrl has a participant code; else false
     */
    boolean hasParticipantCode() {
        return !TextUtils.isEmpty(participantCode);
    }

    boolean isZangSpacesURL() {
        return type == Type.ZANG;
    }

    boolean isPexipURL() {
        return type == Type.PEXIP;
    }

    boolean isThirdPartyConferenceUrl() {
        return type == Type.THIRD_PARTY_CONFERENCE;
    }

    boolean isValidConferenceUrl() {
        return type != Type.INVALID;
    }

    boolean isParticipantCodeFromQueryString() {
        // True only when the code sits right after '?' as the first query field;
        // "&participantCode=" does not count.
        return hasParticipantCode() && url.toString().contains(
                String.format("?%s=%s", AAC_PARTICIPANT_CODE_QUERY_FIELD_NAME, participantCode));
    }

    /**
     * @return Returns a String representation of this object.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(250);

        sb.append("MeetingURL <").append(url).append('>');
        if (!TextUtils.isEmpty(virtualRoom)) {
            sb.append(" virtualRoom=").append(virtualRoom);
        }
        if (!TextUtils.isEmpty(virtualRoomPin)) {
            sb.append(" virtualRoomPin=").append(virtualRoomPin);
        }
        if (!TextUtils.isEmpty(participantCode)) {
            sb.append(" participantCode=").append(participantCode);
        }

        return sb.toString();
    }

    /**
     * Extract the meeting URL elements (Scopia room and pin, or AAC conference) from the URL.
     * <pre>
     * AAC:
     *   http://meet.example.com/163297/0209650715?autojoin=true"
     *   https://meet.example.com/flare/conference/MyyURTKcTdamaDtORiSR0Q==
     *
     * Zang:
     *   https://spaces.zang.io/123456789
     *   https://spaces.zang.io/flare/conference/6zESelgwTQGMmNZr1HLvlg==
     *
     * Scopia:
     *   https://scopia.example.com?ID=2353182
     *   https://scopia.example.com?ID=2352951*63087
     * </pre>
     */
    private void parseURL() {
        String path = url.getPath();
        // Recording links are never classed as conferences, even on known hosts.
        if (path.endsWith("recording") || path.endsWith("recording/")) {
            return;
        }

        // startsWith("http") accepts both http and https.
        if (!url.getProtocol().toLowerCase().startsWith("http")) {
            return;
        }

        type = getTypeByConferenceInvite();

        // Only SCOPIA and INVALID need more parsing; an INVALID URL may still turn out to be AAC.
        switch (type) {
            case SCOPIA:
                parseScopiaURL();
                break;

            case INVALID:
                parseAACURL();
                break;
        }
    }

    /**
     * @return Returns the type of conference URL based on the source domain.
     */
    private Type getTypeByConferenceInvite() {
        Type type = Type.INVALID;

        String currentUrl = url.toString().toLowerCase();

        // The checks are ordered: a third-party host wins over a "?id" query. Teams URLs count
        // only when they also contain "join".
        if (currentUrl.contains(ZOOM_URL_SEARCH_STRING)
                || (currentUrl.contains(TEAMS_URL_SEARCH_STRING) && currentUrl.contains("join"))
                || currentUrl.contains(WEBEX_URL_SEARCH_STRING)
                || currentUrl.contains(MEET_URL_SEARCH_STRING)
                || currentUrl.contains(BLUEJEANS_URL_SEARCH_STRING)) { // we're done
            type = Type.THIRD_PARTY_CONFERENCE;
        } else if (currentUrl.contains("?" + SCOPIA_VIRTUAL_ROOM_QUERY_FIELD_NAME.toLowerCase())) {
            type = Type.SCOPIA;
        } else if (currentUrl.contains("spaces.avayacloud.com") || currentUrl.contains("spaces.zang.io")) {
            type = Type.ZANG;
        } else if (currentUrl.contains(PEXIP_URL_SEARCH_STRING)) {
            type = Type.PEXIP;
        }

        return type;
    }

    /**
     * Extract the Scopia virtual room and PIN from a Scopia URL query.
     * If an invalid query or no virtual room portion, the fields are left unset.
     */
    private void parseScopiaURL() {
        // The string is upper-cased so the lookup for "ID" still finds a lower-case "id" field.
        // The room and PIN come back upper-cased.
        String uriString = url.toString().toUpperCase();

        Uri uri = Uri.parse(uriString);
        String idString = getValueForParameter(uri, SCOPIA_VIRTUAL_ROOM_QUERY_FIELD_NAME);
        if (!TextUtils.isEmpty(idString)) {
            // idString = R1*R2 is a URL like: "https://scopia.example.com?ID=2353182*65452"
            String[] roomPin = idString.split("\\*");

            if (roomPin.length > 0 && !TextUtils.isEmpty(roomPin[0])) {
                String virtualRoom = roomPin[0];
                if (!TextUtils.isEmpty(virtualRoom)) {
                    this.virtualRoom = virtualRoom;
                }
            }

            if (roomPin.length > 1 && !TextUtils.isEmpty(roomPin[roomPin.length - 1])) {
                String virtualRoomPin = roomPin[roomPin.length - 1];
                if (!TextUtils.isEmpty(virtualRoomPin)) {
                    this.virtualRoomPin = virtualRoomPin;
                }
            }
        }
    }

    /**
     * Extract the AAC meeting identifier from the URL.
     */
    private void parseAACURL() {
        String uriString = url.toString();

        Uri uri = Uri.parse(uriString);
        String idString = getValueForParameter(uri, AAC_PARTICIPANT_CODE_QUERY_FIELD_NAME);
        if (!TextUtils.isEmpty(idString)) {
            participantCode = idString;
            // the default type is INVALID, so it needs to be set in order for AAC parsing to succeed
            type = Type.AAC;
        } else {  // URL does not contain participant code field
            // Fallback: the last '/' segment counts only if it is all numeric. Example:
            // ".../163297/0209650715" gives "0209650715"; a trailing query or slash defeats this.
            String[] participantCodeSplit = url.toString().split("/");

            if (participantCodeSplit.length > 0) {
                String possibleParticipantCodeString = participantCodeSplit[participantCodeSplit.length - 1];
                if (PhoneNumberUtil.isAllNumeric(possibleParticipantCodeString)) {
                    participantCode = possibleParticipantCodeString;
                    type = Type.AAC;
                }
            }
        }
    }

    /**
     * Returns null for opaque URIs such as "mailto:" forms, because Uri query lookup needs a
     * hierarchical URI.
     */
    String getValueForParameter(Uri uri, String parameterName) {
        String queryParameter = null;
        if (!uri.isOpaque()) {
            queryParameter = uri.getQueryParameter(parameterName);
        } else {
            final Logger log = LoggerFactory.getLogger(MeetingURL.class);
            log.warn("Uri is not Hierarchical and participantCode cannot be queried.");
        }
        return queryParameter;
    }
}
