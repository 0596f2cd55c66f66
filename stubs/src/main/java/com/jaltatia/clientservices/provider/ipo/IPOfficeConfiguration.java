// Stand-in for the client SDK's configuration types (plain data, kept in memory): see README.
package com.jaltatia.clientservices.provider.ipo;

import com.jaltatia.clientservices.common.ServerInfo;
import com.jaltatia.clientservices.credentials.CredentialProvider;

/** IP Office provider settings. */
public class IPOfficeConfiguration {
    private boolean enabled;
    private boolean contactsEnabled;
    private boolean presenceEnabled;
    private boolean callLogEnabled;
    private boolean messagingEnabled;
    private boolean conferenceControlsEnabled;
    private boolean callRecordingEnabled;
    private boolean callHandoverEnabled;
    private ServerInfo serverInfo;
    private String primaryMessagingServerUrl;
    private String secondaryMessagingServerUrl;
    private CredentialProvider messagingCredentialProvider;
    private CredentialProvider credentialProvider;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setContactsEnabled(boolean contactsEnabled) {
        this.contactsEnabled = contactsEnabled;
    }

    public boolean isContactsEnabled() {
        return contactsEnabled;
    }

    public void setPresenceEnabled(boolean presenceEnabled) {
        this.presenceEnabled = presenceEnabled;
    }

    public boolean isPresenceEnabled() {
        return presenceEnabled;
    }

    public void setCallLogEnabled(boolean callLogEnabled) {
        this.callLogEnabled = callLogEnabled;
    }

    public boolean isCallLogEnabled() {
        return callLogEnabled;
    }

    public void setMessagingEnabled(boolean messagingEnabled) {
        this.messagingEnabled = messagingEnabled;
    }

    public boolean isMessagingEnabled() {
        return messagingEnabled;
    }

    public void setConferenceControlsEnabled(boolean conferenceControlsEnabled) {
        this.conferenceControlsEnabled = conferenceControlsEnabled;
    }

    public boolean isConferenceControlsEnabled() {
        return conferenceControlsEnabled;
    }

    public void setCallRecordingEnabled(boolean callRecordingEnabled) {
        this.callRecordingEnabled = callRecordingEnabled;
    }

    public boolean isCallRecordingEnabled() {
        return callRecordingEnabled;
    }

    public void setCallHandoverEnabled(boolean callHandoverEnabled) {
        this.callHandoverEnabled = callHandoverEnabled;
    }

    public boolean isCallHandoverEnabled() {
        return callHandoverEnabled;
    }

    public void setServerInfo(ServerInfo serverInfo) {
        this.serverInfo = serverInfo;
    }

    public ServerInfo getServerInfo() {
        return serverInfo;
    }

    public void setPrimaryMessagingServerUrl(String primaryMessagingServerUrl) {
        this.primaryMessagingServerUrl = primaryMessagingServerUrl;
    }

    public String getPrimaryMessagingServerUrl() {
        return primaryMessagingServerUrl;
    }

    public void setSecondaryMessagingServerUrl(String secondaryMessagingServerUrl) {
        this.secondaryMessagingServerUrl = secondaryMessagingServerUrl;
    }

    public String getSecondaryMessagingServerUrl() {
        return secondaryMessagingServerUrl;
    }

    public void setMessagingCredentialProvider(CredentialProvider messagingCredentialProvider) {
        this.messagingCredentialProvider = messagingCredentialProvider;
    }

    public CredentialProvider getMessagingCredentialProvider() {
        return messagingCredentialProvider;
    }

    public void setCredentialProvider(CredentialProvider credentialProvider) {
        this.credentialProvider = credentialProvider;
    }

    public CredentialProvider getCredentialProvider() {
        return credentialProvider;
    }
}
