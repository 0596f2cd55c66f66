package com.jaltatia.android.flare.meeting.parsing;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.unifiedportal.cache.UnifiedPortalConnectionCache;

import java.net.URL;

/**
 * Wrapper for {@link ParsedMeetingComponent} objects that extract meeting information from parsed specific sections of a meeting invite.
 * As the information is spread over several sections of an invite, meeting code and URLs are extracted from any of the available sections if the expected section does not have it.
 */
public class ParsedMeetingInfo {
    private ParsedMeetingComponent parsedLocation;
    private ParsedMeetingComponent parsedDetails;
    private ParsedMeetingComponent sourceComponent;

    private final RawParsedMeetingComponent rawParsedLocation;
    private final RawParsedMeetingComponent rawParsedDetails;
    private final SharedPreferences preferences;
    private final UnifiedPortalConnectionCache unifiedPortalConnectionCache;

    public ParsedMeetingInfo(RawParsedMeetingComponent rawParsedLocation, RawParsedMeetingComponent rawParsedDetails, SharedPreferences preferences, UnifiedPortalConnectionCache unifiedPortalConnectionCache) {
        this.rawParsedLocation = rawParsedLocation;
        this.rawParsedDetails = rawParsedDetails;
        this.preferences = preferences;
        this.unifiedPortalConnectionCache = unifiedPortalConnectionCache;

        applySettings();
    }

    /**
     * @return the most appropriate available phone number that can be used to access the conference
     */
    public String getAccessNumber() {
        // sourceComponent is always set by the constructor, so getters never see null here.
        return sourceComponent.getAccessNumber();
    }

    /**
     * @return the most appropriate available meeting code (aka access code) that can be used to access the conference
     */
    public String getMeetingId() {
        return sourceComponent.getMeetingId();
    }

    /**
     * @return the most appropriate available PIN that can be used to access the conference
     */
    public String getMeetingAccessPIN() {
        return sourceComponent.getMeetingAccessPIN();
    }

    /**
     * @return the most appropriate available {@link URL} to a ZangSpace conference
     */
    public URL getZangSpaceURL() {
        return sourceComponent.getZangSpaceURL();
    }

    /**
     * @return the most appropriate available {@link URL} to a Pexip conference
     */
    public URL getPexipURL() {
        return sourceComponent.getPexipURL();
    }

    /**
     * @return true if the invite has a ZangSpace conference link
     */
    public boolean isZangSpaceInvite() {
        return sourceComponent.isZangConference();
    }

    /**
     * Used to check if the invite has a PexSpace conference link
     *
     * @return true if the invite has a PexSpace (Pexip) conference link
     */
    public boolean isPexipMeetingInvite() {
        return sourceComponent.isPexipMeeting();
    }

    /**
     * @return true if the invite has a third party conference link
     */
    public boolean isThirdPartyConference() {
        return sourceComponent.isThirdPartyConference();
    }

    /**
     * @return true if sufficient information was found to join the conference
     */
    public boolean isJoinable() {
        // Joinable means only that the chosen section produced call info, whether from a link or
        // from a number.
        return sourceComponent.getMeetingCallInfo() != null;
    }

    /**
     * @return true if CWE from one of our own parties
     */
    public boolean isMyMeeting() {
        return sourceComponent.isMyMeeting();
    }

    /**
     * Returns the {@link MeetingCallInfo} instance that can be used to join the available conference using most appropriate information available to the user.
     *
     * @return the found Meeting Call Info instance
     */
    public MeetingCallInfo getMeetingCallInfo() {
        return sourceComponent.getMeetingCallInfo();
    }

    @Override
    public String toString() {
        // Guards against a null sourceComponent even though the constructor always assigns it.
        return sourceComponent == null ? "" : sourceComponent.toString();
    }

    /**
     * Clears the sent flag on every URL in both raw sections so the portal can be queried again.
     * It does not rebuild the parsed components; call applySettings for that.
     */
    public void portalCacheReset() {
        for (MeetingURL meetingUrl : rawParsedLocation.getMeetingURLs()) {
            meetingUrl.setPortalQuerySent(false);
        }
        for (MeetingURL meetingUrl : rawParsedDetails.getMeetingURLs()) {
            meetingUrl.setPortalQuerySent(false);
        }
    }

    /**
     * Rebuilds both parsed components from the unchanged raw sections using the current
     * preferences and portal cache. It is public so that a settings change can re-derive the
     * result without parsing the invite again.
     */
    public void applySettings() {
        parsedLocation = new ParsedMeetingComponent(rawParsedLocation, ParsedMeetingComponentType.LOCATION, rawParsedDetails.getBridgeNumbers(), preferences, unifiedPortalConnectionCache);
        // Each section is built with the other section's bridge numbers, so a number found only in
        // the body is still available to the location component and vice versa.
        parsedDetails = new ParsedMeetingComponent(rawParsedDetails, ParsedMeetingComponentType.BODY, rawParsedLocation.getBridgeNumbers(), preferences, unifiedPortalConnectionCache);

        // Must run after both components are rebuilt; otherwise the selected source would still
        // point at a component from the previous settings.
        setupSourceComponent();
    }

    /**
     * Picks the single component that every getter reads from, so all answers come from one
     * section and are never mixed. If neither section is joinable, the details component is chosen
     * and isJoinable returns false.
     */
    private void setupSourceComponent() {
        // Prefer a section with a meeting link (location first), then any joinable location, else the details
        if (parsedLocation.getMeetingCallInfo() != null && (parsedLocation.getMeetingCallInfo().getMeetingURL() != null || parsedLocation.getZangSpaceURL() != null)) {
            sourceComponent = parsedLocation;
        } else if (parsedDetails.getMeetingCallInfo() != null && (parsedDetails.getMeetingCallInfo().getMeetingURL() != null || parsedDetails.getMeetingCallInfo().getZangSpaceURL() != null)) {
            sourceComponent = parsedDetails;
        } else if (parsedLocation.getMeetingCallInfo() != null) {
            sourceComponent = parsedLocation;
        } else {
            sourceComponent = parsedDetails;
        }
    }
}
