// Stand-in for the client SDK's configuration types (plain data, kept in memory): see README.
package com.jaltatia.clientservices.provider.conference;

/** Conferencing settings. */
public class ConferenceConfiguration {
    private String conferenceFactoryUri;
    private boolean uCCPEnabled;
    private boolean uCCPAdditionalFeaturesEnabled;
    private String conferencePortalUri;
    private boolean enhancedConferencingEnabled;

    public void setConferenceFactoryUri(String conferenceFactoryUri) {
        this.conferenceFactoryUri = conferenceFactoryUri;
    }

    public String getConferenceFactoryUri() {
        return conferenceFactoryUri;
    }

    public void setUCCPEnabled(boolean uCCPEnabled) {
        this.uCCPEnabled = uCCPEnabled;
    }

    public boolean isUCCPEnabled() {
        return uCCPEnabled;
    }

    public void setUCCPAdditionalFeaturesEnabled(boolean uCCPAdditionalFeaturesEnabled) {
        this.uCCPAdditionalFeaturesEnabled = uCCPAdditionalFeaturesEnabled;
    }

    public boolean isUCCPAdditionalFeaturesEnabled() {
        return uCCPAdditionalFeaturesEnabled;
    }

    public void setConferencePortalUri(String conferencePortalUri) {
        this.conferencePortalUri = conferencePortalUri;
    }

    public String getConferencePortalUri() {
        return conferencePortalUri;
    }

    public void setEnhancedConferencingEnabled(boolean enhancedConferencingEnabled) {
        this.enhancedConferencingEnabled = enhancedConferencingEnabled;
    }

    public boolean isEnhancedConferencingEnabled() {
        return enhancedConferencingEnabled;
    }
}
