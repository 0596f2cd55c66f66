package com.jaltatia.android.flare.meeting.parsing;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jaltatia.android.flare.unifiedportal.cache.UnifiedPortalConnectionCache;
import com.jaltatia.android.flare.unifiedportal.cache.UnifiedPortalConnectionState;
import com.jaltatia.android.flare.util.PhoneNumberUtil;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Meeting Parser result
 */
public class ParsedMeetingComponent {

    /**
     * Bridge access number location where you enter access code.
     * Contains digits typically.
     */
    private String accessNumber;

    /**
     * Meeting id/access code to join the meeting.
     * Has to be formatted for display as it can be strange data.
     */
    private String meetingId;

    /**
     * Meeting's access PIN to join.
     * Is optional so can be null but if so usually PIN is part of meetingId in case of AAC
     */
    private String meetingAccessPIN;

    /**
     * True if current user "owns" the meeting - then he is a moderator and has to have ability
     * to manage this meeting as moderator. False otherwise.
     */
    private boolean isMyMeeting;

    /**
     * Call info that holds instructions on how to join the meeting
     */
    private MeetingCallInfo meetingCallInfo;

    private final RawParsedMeetingComponent rawParsedData;
    private final SharedPreferences preferences;
    private final UnifiedPortalConnectionCache unifiedPortalConnectionCache;

    private final LinkedHashSet<String> additionalBridgeNumbers;

    private final ParsedMeetingComponentType meetingComponentType;

    /**
     * @param rawParsedData unprocessed parser result received from parsing logic
     * @param meetingComponentType parsed component type - location or body as it was extracted from
     * @param additionalBridgeNumbers additional bridge numbers used for AAC meetings when the parsed data
     *                                holds no bridge number
     * @param preferences preferences holding current participant code for current logged in user which
     *                    is used at least to identify whether the meeting is owned by current user
     * @param unifiedPortalConnectionCache connection cache to re-use information about failed hosts from
     *                                     previous tries in order to lower number of message exchanges
     */
    ParsedMeetingComponent(RawParsedMeetingComponent rawParsedData,
                           ParsedMeetingComponentType meetingComponentType,
                           LinkedHashSet<String> additionalBridgeNumbers,
                           SharedPreferences preferences,
                           UnifiedPortalConnectionCache unifiedPortalConnectionCache) {
        this.rawParsedData = rawParsedData;
        this.meetingComponentType = meetingComponentType;
        this.additionalBridgeNumbers = additionalBridgeNumbers;
        this.preferences = preferences;
        this.unifiedPortalConnectionCache = unifiedPortalConnectionCache;

        applySettings();
    }

    /**
     * Represents bridge number where you can enter meeting id and/or enter meeting access PIN.
     * @return access number or null if we don't have one
     */
    public String getAccessNumber() {
        return accessNumber;
    }

    /**
     * Meeting id that has to be formatted in order to display.
     * Can represent also AAC. In such case PIN is part of this meeting id.
     * @return meetingId to display as user or null if we don't have one
     */
    @SuppressWarnings("WeakerAccess")
    public String getMeetingId() {
        return meetingId;
    }

    /**
     * Meeting access PIN typically digits to access meeting
      * @return meetingAccessPIN as plain text or null if we don't have one
     */
    @SuppressWarnings("WeakerAccess")
    public String getMeetingAccessPIN() {
        return meetingAccessPIN;
    }

    /**
     * Returns whether current user "owns" this meeting
     */
    public boolean isMyMeeting() {
        return isMyMeeting;
    }

    /**
     * Call info that helps initiator with instructions how to join meeting
     * @return call info or null if we don't have some info on how to join
     */
    @SuppressWarnings("WeakerAccess")
    public MeetingCallInfo getMeetingCallInfo() {
        return meetingCallInfo;
    }

    /**
     * Depending on settings this method chooses proper information we have according to settings
     * and builds proper dialable string to be displayed and used in initiator.
     *
     * @see #additionalBridgeNumbers
     * @see #preferences
     */
    private void applySettings() {

        // apply settings on combined parser result
        if(hasConferenceFQDNConfigured()) {
            MeetingURL foundKnownMeetingURL = findKnownURL();
            if (foundKnownMeetingURL != null) {
                // The order of these checks sets precedence: virtual room, then spaces, then
                // Pexip, then AAC. A known URL that matches none of them falls through to the
                // unknown-URL and plain-call handling.
                if(foundKnownMeetingURL.hasVirtualRoom() || !TextUtils.isEmpty(rawParsedData.getVirtualRoom())) {
                    handleScopiaMeeting(foundKnownMeetingURL);
                    return;
                }
                if(foundKnownMeetingURL.isZangSpacesURL()) {
                    handleZangSpaceURL(foundKnownMeetingURL);
                    return;
                }

                if(foundKnownMeetingURL.isPexipURL()) {
                    handlePexipMeetingURL(foundKnownMeetingURL);
                    return;
                }

                if(foundKnownMeetingURL.hasParticipantCode() || !TextUtils.isEmpty(rawParsedData.getAccessCode())) {
                    handleAACMeeting(foundKnownMeetingURL);
                    return;
                }
            }
        }

        // Reached when no FQDN is configured, no known URL is found, or a known URL matched no
        // handler.
        if(!rawParsedData.getMeetingURLs().isEmpty()) {
            handleUnknownURLs();
            return;
        }

        handleOtherCall();
    }

    private boolean hasConferenceFQDNConfigured() {
        return !preferences.getStringSet("prefs_conference_fqdn_sip_dial_list", Collections.<String>emptySet()).isEmpty();
    }

    public URL getZangSpaceURL() {
        return meetingCallInfo == null ? null : meetingCallInfo.getZangSpaceURL();
    }

    public URL getPexipURL() {
        return meetingCallInfo == null ? null : meetingCallInfo.getPexipURL();
    }

    public boolean isThirdPartyConference(){
        if(meetingCallInfo != null){
            MeetingURL meetingURL = meetingCallInfo.getMeetingURL();
            if(meetingURL != null){
                return meetingURL.isThirdPartyConferenceUrl();
            }
        }

        return false;
    }

    /**
     * @param foundKnownMeetingURL ZANG Spaces access URL
     */
    private void handleZangSpaceURL(MeetingURL foundKnownMeetingURL) {
        this.meetingCallInfo = new MeetingCallInfo(foundKnownMeetingURL);
    }

    /**
     * @param foundKnownMeetingURL PexipURL
     */
    private void handlePexipMeetingURL(MeetingURL foundKnownMeetingURL) {
        this.meetingCallInfo = new MeetingCallInfo(foundKnownMeetingURL);
    }

    /**
     * In case of SCOPIA meetings meeting URLs are handled.
     * If we have URL with virtual room which is on known FQDNs list,
     * then such meeting is handled as SCOPIA one.
     */
    private void handleScopiaMeeting(final MeetingURL foundKnownMeetingURL) {
        // get virtual room credentials
        final String roomId;
        String roomPIN;
        if(!TextUtils.isEmpty(foundKnownMeetingURL.getVirtualRoom())) {
            roomId = foundKnownMeetingURL.getVirtualRoom();
            roomPIN = foundKnownMeetingURL.getVirtualRoomPin();
        } else {
            roomId = rawParsedData.getVirtualRoom();
            roomPIN = rawParsedData.getVirtualRoomPin();
        }

        // get PIN anywhere we can typically for Equinox meeting
        if(TextUtils.isEmpty(roomPIN)) {
            roomPIN = rawParsedData.getVirtualRoomPin();
        }

        final URL virtualRoomPortalURL = portalURLForMeetingURL(foundKnownMeetingURL);

        // The room is joined if the portal is reachable or VoIP is enabled. Otherwise the meeting
        // degrades to a plain bridge call.
        if(virtualRoomPortalURL != null ||
                preferences.getBoolean("prefs_voip_account_enabled", false)) {

            this.accessNumber = getFirstValueFromLinkedHashSet(rawParsedData.getBridgeNumbers());
            this.meetingId = roomId;

            this.meetingAccessPIN = roomPIN;

            this.isMyMeeting = false;

            // set call info if portal can be reached or VoIP account is enabled
            this.meetingCallInfo = new MeetingCallInfo(roomId, roomPIN, foundKnownMeetingURL, true, virtualRoomPortalURL);
        } else {
            handleOtherCall();
        }
    }

    /**
     * Bridge number from parsed data is preferred, additional bridge numbers are used otherwise.
     * If we have bridge number and access code with optional PIN, we have to build dialable string from these parts
     */
    private void handleAACMeeting(final MeetingURL foundKnownMeetingURL) {
        if(!rawParsedData.getBridgeNumbers().isEmpty()) {
            this.accessNumber = getFirstValueFromLinkedHashSet(rawParsedData.getBridgeNumbers());
        } else {
            // fall back to additional bridge numbers
            if (!this.additionalBridgeNumbers.isEmpty()) {
                this.accessNumber = getFirstValueFromLinkedHashSet(this.additionalBridgeNumbers);
            }
        }

        // try to get participant code (AAC code + optional PIN) and check whether this meeting is owned by current user
        String participantcode = getAACAccessCode(true);

        // fill displayable fields at first to fill them in CDF too
        this.meetingId = getDisplayableAccessCode(participantcode);
        this.meetingAccessPIN = null;
        this.isMyMeeting = isMyMeeting(participantcode);

        String dialableString = null;
        // With no bridge number from either source, meetingCallInfo stays null. The displayable
        // fields are still filled.
        if (accessNumber != null) {
            dialableString = getDialableString(accessNumber, participantcode, isMyMeeting);
            if(dialableString != null) {
                this.meetingCallInfo = new MeetingCallInfo(dialableString, foundKnownMeetingURL);
            }
        }
    }

    /**
     * Don't know URL handling, try to deal with URL without configured FQDNs
     */
    private void handleUnknownURLs() {

        // find URL we prefer
        MeetingURL foundUnknownMeetingURL;
        if(meetingComponentType == ParsedMeetingComponentType.LOCATION) {
            // find URL in location first
            foundUnknownMeetingURL = findURLFromLocation(new ArrayList<>(rawParsedData.getMeetingURLs()));
        } else {
            // find URL only in body
            foundUnknownMeetingURL = findURLFromBody(new ArrayList<>(rawParsedData.getMeetingURLs()));
        }

        if(foundUnknownMeetingURL != null) {
            if(foundUnknownMeetingURL.isZangSpacesURL()) {
                handleZangSpaceURL(foundUnknownMeetingURL);
                return;
            }

            if(foundUnknownMeetingURL.isPexipURL()) {
                handlePexipMeetingURL(foundUnknownMeetingURL);
                return;
            }
        }

        if(foundUnknownMeetingURL != null &&  foundUnknownMeetingURL.isThirdPartyConferenceUrl()){
            this.meetingCallInfo = new MeetingCallInfo(foundUnknownMeetingURL);
            return;
        }
        String virtualRoomId = null;
        String virtualRoomPIN = null;

        // get first found virtual room credentials
        for (MeetingURL meetingURL : rawParsedData.getMeetingURLs()) {
            if (!TextUtils.isEmpty(meetingURL.getVirtualRoom())) {
                virtualRoomId = meetingURL.getVirtualRoom();
                virtualRoomPIN = meetingURL.getVirtualRoomPin();
                foundUnknownMeetingURL = meetingURL;
                break;
            }
        }


        // no virtual room found anywhere but in location we probably can get some
        if(foundUnknownMeetingURL == null &&
                meetingComponentType == ParsedMeetingComponentType.LOCATION &&
                !TextUtils.isEmpty(rawParsedData.getVirtualRoom())) {
            // no URL found anywhere but in location we have something that looks like virtual room credentials
            // we can now, use first URL, if available, to check whether is on known domain
            foundUnknownMeetingURL = getFirstValueFromLinkedHashSet(rawParsedData.getMeetingURLs());
            virtualRoomId = rawParsedData.getVirtualRoom();
            virtualRoomPIN = rawParsedData.getVirtualRoomPin();
        }

        // as a last resort, try with location VR credentials and any found URL
        if( foundUnknownMeetingURL != null ) {
            // we have found some available URL, try to get path string from URL
            String path = foundUnknownMeetingURL.getUrl().getPath().toLowerCase();

            // room id has to be present and path has to contain term SCOPIA, portal or pexip
            if(!TextUtils.isEmpty(virtualRoomId) && (
                        path.contains(SCOPIA_CONFERENCE_TOKEN) ||
                        path.contains(EQUINOX_CONFERENCE_TOKEN) ||
                        path.contains(PEXIP_CONFERENCE_TOKEN))) {
                // portal for this virtual room can be reached
                URL virtualRoomPortalURL = portalURLForMeetingURL(foundUnknownMeetingURL);
                if(virtualRoomPortalURL != null) {

                    this.accessNumber = getFirstValueFromLinkedHashSet(rawParsedData.getBridgeNumbers());
                    this.meetingId = virtualRoomId;
                    if (TextUtils.isEmpty(virtualRoomPIN)) {
                        virtualRoomPIN = rawParsedData.getVirtualRoomPin();
                    }
                    this.meetingAccessPIN = virtualRoomPIN;
                    this.isMyMeeting = false;

                    this.meetingCallInfo = new MeetingCallInfo(virtualRoomId, virtualRoomPIN, foundUnknownMeetingURL, isKnownURL(virtualRoomPortalURL), virtualRoomPortalURL);
                    return;
                }
            }
        }

        // no URL for further processing was found anywhere or found URL was not recognized
        handleOtherCall();
    }

    /**
     * Normal telephone call without knowledge we don't need to deal with
     */
    private void handleOtherCall() {
        // Normal call
        if(!rawParsedData.getBridgeNumbers().isEmpty()) {

            accessNumber = getFirstValueFromLinkedHashSet(rawParsedData.getBridgeNumbers());

            final String dialableString;

            // false limits URL codes to those from the query string, so codes put in a URL path by
            // other calendar tools are not picked up here.
            final String participantcode = getAACAccessCode(false);

            // A participant code takes precedence over virtual room credentials. Virtual room
            // credentials are used only when no participant code exists, and if neither is found
            // the number is dialed alone.
            if(TextUtils.isEmpty(participantcode)) {
                VirtualRoomInfo virtualRoomInfo = getVirtualRoomInfo();
                if (virtualRoomInfo != null) {
                    this.meetingId = virtualRoomInfo.getVirtualRoom();
                    this.meetingAccessPIN = virtualRoomInfo.getVirtualRoomPin();
                    this.isMyMeeting = false;
                }
            } else {
                // only one participant code place is allowed to be placed in meetingID in case no one defined
                // this means codes that we take from URL, body do not fit here as there is no fixed config
                // so we have to take whichever we can
                this.meetingId = getDisplayableAccessCode(participantcode);
                this.isMyMeeting = isMyMeeting(participantcode);
                this.meetingAccessPIN = null;
            }

            // isMyMeeting keeps its default false unless it was set on this path or an earlier
            // one.
            dialableString = getDialableString(accessNumber, participantcode, isMyMeeting);

            if (dialableString != null) {
                this.meetingCallInfo = new MeetingCallInfo(dialableString, null);
            }
        }
    }

    /**
     * Removes initial commas from meetingID.
     *
     * @param participantCode ideally phone number with comma separated access PIN as an option
     * @return pure meeting id stripped of initial commas
     */
    private static String getDisplayableAccessCode(String participantCode) {
        if(participantCode == null) return "";
        int commas = 0;
        // Only leading commas are stripped, and the bound check keeps an all-comma string from
        // overrunning. Example: ",,123,45" becomes "123,45". A null input becomes "", not null.
        while(commas < participantCode.length() && participantCode.charAt(commas) == ',') {
            commas++;
        }

        if(commas > 0) {
            return participantCode.substring(commas);
        }

        return participantCode;
    }

    /**
     * Checks whether passed participantCode belongs to current user
     */
    private boolean isMyMeeting(String participantCode) {

        final String prefAccessCode;
        final String prefPasscode;

        final String rawPrefParticipantCode = preferences.getString("prefs_conference_participant_code", "");
        Range accessRange = rangeOfAccessCode(rawPrefParticipantCode);

        // determine access code and possible passcode in user config
        if(accessRange != null) {
            // '#' is stripped from the stored code, but the code parsed from the meeting is not
            // stripped. Since the split already excludes '#', these substrings normally have none
            // anyway.
            prefAccessCode = rawPrefParticipantCode.substring(accessRange.start, accessRange.end + 1)
                    .replace("#", "");
            final Range passcodeRange = rangeOfPassCode(rawPrefParticipantCode);
            prefPasscode = passcodeRange == null ? null :
                    rawPrefParticipantCode.substring(passcodeRange.start, passcodeRange.end + 1)
                            .replace("#", "");
        } else {
            prefAccessCode = null;
            prefPasscode = null;
        }

        final String accessCode;
        final String passcode;

        accessRange = rangeOfAccessCode(participantCode);
        if (accessRange != null) {
            accessCode = participantCode.substring(accessRange.start, accessRange.end + 1);
            final Range passcodeRange = rangeOfPassCode(participantCode);

            if(passcodeRange != null) {
                passcode = participantCode.substring(passcodeRange.start, passcodeRange.end + 1);
            } else {
                passcode = null;
            }
        } else {
            accessCode = null;
            passcode = null;
        }

        // if not null then we can compare access code
        if(accessCode != null && accessCode.equals(prefAccessCode)) {
            // if both are known then they have to match
            if(passcode != null && prefPasscode != null) {
                return passcode.equals(prefPasscode);
            }

            // otherwise they match only if both are missing
            return passcode == null && prefPasscode == null;
        }

        return false;
    }

    /**
     * Merges different parts of call information into one phone string for dialing
     * @param phoneNumber optional phone number or host part
     * @param participantCode optional access code/port + optional access PIN or DTMF after ','
     * @param isMyMeeting true if current user "owns" this meeting, false in other case
     * @return dialable string or null if phone number empty
     */
    private String getDialableString(String phoneNumber, String participantCode, boolean isMyMeeting) {
        String dialableString = null;
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = PhoneNumberUtil.normalizeNumber(phoneNumber);

            dialableString = phoneNumber;
            if(!TextUtils.isEmpty(participantCode)) {

                StringBuilder participantCodeSB;

                if(isMyMeeting) {
                    participantCodeSB = new StringBuilder(replaceParticipantCode(participantCode));
                } else {
                    participantCodeSB = new StringBuilder(participantCode);
                }

                // The '#' is inserted before the passcode range is computed. Both ranges are then
                // measured on the same builder that gets modified, so the offsets stay valid.
                insertPoundInAccessCode(participantCodeSB);

                // The passcode gets its own '#' only when nothing follows it or the next character
                // is not '#'. Example: "123#456" becomes "123#456#", and "123#456#" is left as is.
                final Range passCodeRange = rangeOfPassCode(participantCodeSB.toString());
                if(passCodeRange != null &&
                        (passCodeRange.end + 1 >= participantCodeSB.length() ||
                        participantCodeSB.charAt(passCodeRange.end + 1) != '#')) {
                    StringBuilder passCodeSb = new StringBuilder(participantCodeSB
                            .substring(passCodeRange.start, passCodeRange.end+1));
                    // The passcode substring is made of digits, so the same rule that ends an
                    // access code with '#' ends the passcode here.
                    passCodeSb = insertPoundInAccessCode(passCodeSb);
                    participantCodeSB.replace(passCodeRange.start, passCodeRange.end + 1, passCodeSb.toString());
                }

                dialableString = String.format("%s,%s", phoneNumber, participantCodeSB);
            }
        }
        return dialableString;
    }

    /**
     * Matches optional leading commas followed by digits. Codes that start with anything else,
     * such as letters, get no '#' inserted.
     */
    private static final Pattern ACCESS_CODE_POUND_REGEX = Pattern.compile("^,*\\d+");

    /**
     * Calendered meeting sometimes does not have # at the and of access code - dial string
     * then sometimes requires that we append this char by ourselves
     * @param accessCode StringBuilder with clarified participant code to be sure we won't touch originals
     * @return modified stringBuilder that allows automatic dialing
     */
    private static StringBuilder insertPoundInAccessCode(StringBuilder accessCode){

        // check whether this looks like regular access code
        final Matcher accessCodeMatcher = ACCESS_CODE_POUND_REGEX.matcher(accessCode);

        if(accessCodeMatcher.find()) {
            final int accessCodeLen = accessCodeMatcher.end();

            // code ends at the end of string or is followed by something different than # -> add #
            if(accessCodeLen == accessCode.length()) {
                accessCode.append('#');
            } else if(accessCode.charAt(accessCodeLen) != '#') {
                accessCode.insert(accessCodeLen, '#');
            }
        }

        return accessCode;
    }

    /**
     * Method finds explicitly known domains that are allowed and compares them
     * with domain from URL set which was found plain FQDN on a list.
     *
     * As there is no additional option how to identify whether such host name is mandatory
     * for proper conference handling, we take first found and return it in case of EQUINOX
     * meeting in order to get virtual room. Typically, FQDN provides access to information
     * about virtual room. Finding such URL should be useful in case of equinox and this is
     * logic for this case.
     *
     * @return valid non-null URL holding allowed domain or null if nothing is domain
     */
    private MeetingURL findKnownURL() {
        final Set<String> fqdnList = preferences.getStringSet("prefs_conference_fqdn_sip_dial_list", Collections.<String>emptySet());
        final Set<String> recognizedDomains = new HashSet<>(fqdnList);

        // The spaces domain is added only to this local copy, so isKnownURL does not treat spaces
        // hosts as known.
        recognizedDomains.add("spaces.avayacloud.com"); // always add spaces domain since it is not by default in config

        if ( !rawParsedData.getMeetingURLs().isEmpty() ) {

            // get domain names from set
            final Set<String> recognizedDomainsLowerCase = getDomainNamesLowerCase(recognizedDomains);

            // find all URLs where we have known domain names in URL
            final List<MeetingURL> knownURLs = new ArrayList<>();
            for (MeetingURL meetingURL : rawParsedData.getMeetingURLs()) {
                final String host = meetingURL.getUrl().getHost().toLowerCase();
                if(!TextUtils.isEmpty(host) && recognizedDomainsLowerCase.contains(host)) {
                    knownURLs.add(meetingURL);
                }
            }

            // find location URL only from location
            MeetingURL foundMeetingURL;
            if(meetingComponentType == ParsedMeetingComponentType.LOCATION) {
                // find URL in location first
                foundMeetingURL = findURLFromLocation(knownURLs);
            } else {
                // find URL only in body
                foundMeetingURL = findURLFromBody(knownURLs);
            }

            if(foundMeetingURL != null) {
                return foundMeetingURL;
            } else if (!knownURLs.isEmpty() && !TextUtils.isEmpty(rawParsedData.getVirtualRoom()) ) {
                return knownURLs.get(0);
            }
        }

        // no URL with known host found
        return null;
    }

    private MeetingURL findURLFromLocation(final List<MeetingURL> meetingURLs) {

        for (MeetingURL meetingURL : meetingURLs) {
            if(meetingURL.hasVirtualRoom()) {
                return  meetingURL;
            }
        }

        for (MeetingURL meetingURL : meetingURLs) {
            if(meetingURL.isZangSpacesURL()) {
                return meetingURL;
            }
        }

        for (MeetingURL meetingURL : meetingURLs) {
            if(meetingURL.isPexipURL()) {
                return meetingURL;
            }
        }

        for (MeetingURL meetingURL : meetingURLs) {
            if(meetingURL.hasParticipantCode()) {
                return meetingURL;
            }
        }

        for (MeetingURL meetingURL : meetingURLs) {
            if(meetingURL.isValidConferenceUrl()){
                return meetingURL;
            }
        }

        return null;
    }

    private MeetingURL findURLFromBody(final List<MeetingURL> meetingURLs) {

        for (MeetingURL meetingURL : meetingURLs) {
            if(meetingURL.isValidConferenceUrl()){
                return meetingURL;
            }
        }

        return null;
    }

    private boolean isKnownURL(URL url){
        final Set<String> fqdnList = preferences.getStringSet("prefs_conference_fqdn_sip_dial_list", Collections.<String>emptySet());

        // get domain names from set
        final Set<String> knownDomainsLowerCase = getDomainNamesLowerCase(fqdnList);

        // getHost returns "" for URLs without a host, and that never counts as known.
        final String host = url.getHost().toLowerCase();
        return !TextUtils.isEmpty(host) && knownDomainsLowerCase.contains(host);
    }

    /**
     * Transforms any string set to a set lowercased strings
     * @param recognizedDomains any set of strings
     * @return set of lowercased strings
     */
    private static Set<String> getDomainNamesLowerCase(final Set<String> recognizedDomains) {
        final Set<String> recognizedDomainsLowerCase = new HashSet<>();
        for (String recognizedDomain : recognizedDomains) {
            recognizedDomainsLowerCase.add(recognizedDomain.toLowerCase());
        }
        return recognizedDomainsLowerCase;
    }

    /**
     * Method checks all found virtual room credentials and tries to replace them by preference configured
     * virtual room credentials
     */
    private String replaceParticipantCode(final String participantCodeText) {

        final String preferenceModeratorCode = preferences.getString(
                "prefs_conference_moderator_code", null);

        final String preferenceModeratorAccess;
        final String preferenceModeratorPassCode;

        // parse moderator access and passcode
        Range accessCodeRange = rangeOfAccessCode(preferenceModeratorCode);
        if (accessCodeRange != null) {
            preferenceModeratorAccess = preferenceModeratorCode.substring(accessCodeRange.start, accessCodeRange.end + 1);
            final Range passCodeRange = rangeOfPassCode(preferenceModeratorCode);

            if (passCodeRange != null) {
                preferenceModeratorPassCode =
                        preferenceModeratorCode.substring(passCodeRange.start, passCodeRange.end + 1);
            } else {
                preferenceModeratorPassCode = null;
            }
        } else {
            preferenceModeratorAccess = null;
            preferenceModeratorPassCode =null;
        }

        final StringBuilder participantCode = new StringBuilder(participantCodeText);

        // check if user has preference moderator code
        int accessEnd = -1;
        // The participant code is changed only if a moderator access code is configured. A
        // moderator passcode without an access code is ignored.
        if(!TextUtils.isEmpty(preferenceModeratorAccess)) {
            accessCodeRange = rangeOfAccessCode(participantCode.toString());
            if(accessCodeRange != null) {
                participantCode.replace(accessCodeRange.start, accessCodeRange.end+1, preferenceModeratorAccess);
                // accessEnd marks the end of the substituted code in the modified builder. Since
                // the replacement can be longer or shorter than the original, it is computed from
                // the new length, not the old range.
                accessEnd = accessCodeRange.start + preferenceModeratorAccess.length();

                if(!TextUtils.isEmpty(preferenceModeratorPassCode)) {
                    // The passcode range is searched again after the access code is replaced,
                    // because the replacement may have moved the offsets.
                    final Range passCodeRange = rangeOfPassCode(participantCode.toString());
                    if(passCodeRange != null) {
                        participantCode.replace(passCodeRange.start, passCodeRange.end+1, preferenceModeratorPassCode);
                        accessEnd = passCodeRange.start + preferenceModeratorPassCode.length();
                    }
                }
            }
        }

        // in order to be sure that we don't have another commas
        if(accessEnd != -1) {
            int nextComma = participantCode.indexOf(",", accessEnd);
            if(nextComma != -1) {
                participantCode.delete(nextComma, participantCode.length());
            }
        }

        return participantCode.toString();
    }

    /**
     * Finds nearest passcode in text for Access code
     * @param text string holding access code and optional passcode
     * @return range of passcode following the access code or null if not found
     */
    private static Range rangeOfPassCode(final String text) {

        // Returns the first non-empty segment after the access code, skipping runs of ',' and '#'.
        // The offsets are absolute positions in text. Example: "12#,,34" has access range 0..1,
        // start 2, and the split of "#,,34" gives "", "", "", "34", so the passcode range is 5..6.
        final Range access = rangeOfAccessCode(text);
        if(access != null) {
            final int start = access.end + 1;
            final String[] split = text.substring(start).split("[,#]");

            int chWalk = 0;
            for (String s : split) {
                if(!TextUtils.isEmpty(s)) {
                    return new Range(start + chWalk, s.length() + start + chWalk - 1);
                } else {
                    chWalk++;
                }
            }
        }

        return null;
    }

    /**
     * Finds and returns range for substring from trip characters ',' and '#' expecting string in
     * accessCodeRange will have this format. If string is empty or range can't be determined, null
     * is returned.
     *
     * @param text string to be checked whether holds that segment
     * @return accessCodeRange or null if not applicable
     */
    private static Range rangeOfAccessCode(String text){
        // Empty or null text has no access code. A string made only of ',' and '#' also yields
        // null, because split drops trailing empty strings and leaves nothing non-empty.
        if(TextUtils.isEmpty(text)) return null;

        // Each empty segment stands for exactly one leading separator, so chWalk counts those
        // characters and the first non-empty segment starts at chWalk. Example: ",,123#" gives
        // 2..4. This holds only while the separators come before the code.
        final String[] strings = text.split("[,#]");

        int chWalk = 0;
        for (String s : strings) {
            if(!TextUtils.isEmpty(s)) {
                return new Range(chWalk, s.length() + chWalk - 1);
            } else {
                chWalk++;
            }
        }

        return null;
    }

    /**
     * Gets AAC access code, which is string of access code + optional global code - PIN code
     * Locations AAC can hold access code and in such case we probably cannot extend it by anything
     * from event body.
     *
     * This method takes at first access code from location, then it asks URLs if they can hold
     * participant code and if so then it uses that code.
     *
     * @param allowAnyParticipantCode if true, more codes found are allowed. Should be true,
     *                                body and bodyCalendar because it can hold more participant
     *                                codes from our side and lowering chance to hit unknown
     *                                participant code.
     *                                If false, only code from query string is allowed. This
     *                                should save us from "super calendar" applications which
     *                                sometimes include own AAC code into URL or body
     * @return AAC code or null is such code is not available
     */
    private String getAACAccessCode(boolean allowAnyParticipantCode) {
        final String locationAccessCode = rawParsedData.getAccessCode();
        final String participantCodeFromURL = getParticipantCodeFromURL(allowAnyParticipantCode);

        // at first location since location can hold access code already
        if(TextUtils.isEmpty(locationAccessCode)) {
          return participantCodeFromURL;
        } else if (TextUtils.isEmpty(participantCodeFromURL)){
            return locationAccessCode;
        } else if(locationAccessCode.contains(participantCodeFromURL)) {
            return locationAccessCode;
        } else {
            return participantCodeFromURL;
        }
    }

    private VirtualRoomInfo getVirtualRoomInfo() {
        String foundRoomId = rawParsedData.getVirtualRoom();
        String foundRoomPin = rawParsedData.getVirtualRoomPin();

        VirtualRoomInfo fromURL = getVirtualRoomFromURL();

        // A PIN from a URL fills in only a missing PIN. It never replaces a location room with a
        // different URL room.
        if(!TextUtils.isEmpty(foundRoomId)) {
            if(TextUtils.isEmpty(foundRoomPin) && fromURL != null && !TextUtils.isEmpty(fromURL.getVirtualRoomPin())) {
                // if pin is null and passcode from url is not null, use it since it can be valid
                foundRoomPin = fromURL.getVirtualRoomPin();
            }
        } else if(fromURL != null && !TextUtils.isEmpty(fromURL.getVirtualRoom())){ // use virtual room in case we didn't found in earlier checks
            foundRoomId = fromURL.getVirtualRoom();
            foundRoomPin = fromURL.getVirtualRoomPin();
        }

        if(!TextUtils.isEmpty(foundRoomId)) {
            return new VirtualRoomInfo(foundRoomId, foundRoomPin);
        }

        return null;
    }

    /**
     * Tries to find any participant code within URLs
     * @param allowAnyParticipantCode if true, more codes found are allowed. Should be true,
     *                                body and bodyCalendar because it can hold more participant
     *                                codes from our side and lowering chance to hit unknown
     *                                participant code.
     *                                If false, only code from query string is allowed. This
     *                                should save us from "super calendar" applications which
     *                                sometimes include own AAC code into URL or body
     * @return possibly holding participant code in Scopia format or null if not exists
     */
    private String getParticipantCodeFromURL(boolean allowAnyParticipantCode) {
        // The first URL that qualifies wins, in set iteration order.
        for (MeetingURL meetingURL : rawParsedData.getMeetingURLs()) {
            if(meetingURL.hasParticipantCode() &&
                    (allowAnyParticipantCode || meetingURL.isParticipantCodeFromQueryString())){
                return meetingURL.getParticipantCode();
            }
        }
        return null;
    }

    /**
     * Tries to find any virtual room info within URLs
     * @return virtual room info from first URL holding a virtual room or null if none
     */
    private VirtualRoomInfo getVirtualRoomFromURL() {
        for (MeetingURL meetingURL : rawParsedData.getMeetingURLs()) {
            if(!TextUtils.isEmpty(meetingURL.getVirtualRoom())) {
                return new VirtualRoomInfo(meetingURL.getVirtualRoom(), meetingURL.getVirtualRoomPin());
            }
        }
        return null;
    }

    /**
     * @param bridgeNumbers set of strings which can hold bridges
     * @return bridge string or null if not existing
     */
    private static <T> T getFirstValueFromLinkedHashSet(final LinkedHashSet<T> bridgeNumbers) {
        // For a LinkedHashSet, this is the first element inserted. Returns null when the set is
        // empty.
        Iterator<T> iterator = bridgeNumbers.iterator();

        if (iterator.hasNext()) {
            return iterator.next();
        }
        return null;
    }

    /**
     * Resolves portal URL for meeting URL and checks through unified portal cache whether it can be reached
     *
     * @param foundMeetingURL found meeting URL we have to check
     * @return portal URL if portal can be reached or null if not
     */
    private URL portalURLForMeetingURL(final MeetingURL foundMeetingURL) {

        // find possibly cached discovered portal
        URL foundPortal = unifiedPortalConnectionCache.portalURLForSDSURL(foundMeetingURL.getUrl());

        // not found portal by sip domain, try to guess it
        if(foundPortal == null) {
            // With no cached mapping, the meeting URL itself is taken as the portal.
            foundPortal = foundMeetingURL.getUrl();
        }

        final UnifiedPortalConnectionState portalConnectionState;

        // if we were asked at least once for this URL, get last state and do not re-ask again
        if(foundMeetingURL.isPortalQuerySent()) {
            portalConnectionState = unifiedPortalConnectionCache.canConnectToPortalCached(foundPortal);
        } else {
            foundMeetingURL.setPortalQuerySent(true);
            portalConnectionState = unifiedPortalConnectionCache.canConnectToPortal(foundPortal);
        }

        // Any state other than CANNOT_CONNECT is treated as reachable.
        if(portalConnectionState != UnifiedPortalConnectionState.CANNOT_CONNECT) {
            return foundPortal;
        }

        return null;
    }

    @Override
    public String toString(){
        final StringBuilder sb = new StringBuilder(250);
        sb.append("accessNumber: ").append(getAccessNumber()).append('\n')
                .append("meetingId: ").append(getMeetingId()).append('\n')
                .append("meetingAccessPIN: ").append(getMeetingAccessPIN()).append('\n')
                .append("isMyMeeting: ").append(isMyMeeting()?"Yes":"No").append('\n')
                .append("meetingCallInfo: ").append(getMeetingCallInfo()).append('\n');
        return sb.toString();
    }

    public boolean isZangConference() {
        return (meetingCallInfo != null) && meetingCallInfo.isZangConference();
    }

    public boolean isPexipMeeting() {
        return (meetingCallInfo != null) && meetingCallInfo.isPexipMeeting();
    }

    private static class Range {
        final int start;
        final int end;

        Range(final int start, final int end) {
            this.start = start;
            this.end = end;
        }
    }

    private static final String EQUINOX_CONFERENCE_TOKEN = "portal";
    private static final String SCOPIA_CONFERENCE_TOKEN = "scopia";
    private static final String PEXIP_CONFERENCE_TOKEN = "pexip";

}
