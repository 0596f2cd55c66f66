// Stand-in for the client SDK's configuration types (plain data, kept in memory): see README.
package com.jaltatia.clientservices.provider.ppm;

import com.jaltatia.clientservices.credentials.CredentialProvider;

/** Personal Profile Manager settings. */
public class PPMConfiguration {
    private boolean enabled;
    private CredentialProvider credentialProvider;
    private boolean contactsEnabled;
    private boolean callJournalingEnabled;
    private boolean pPMPersistentDataEnabled;
    private int pPMConfigRequestTimeoutMilliSeconds;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setCredentialProvider(CredentialProvider credentialProvider) {
        this.credentialProvider = credentialProvider;
    }

    public CredentialProvider getCredentialProvider() {
        return credentialProvider;
    }

    public void setContactsEnabled(boolean contactsEnabled) {
        this.contactsEnabled = contactsEnabled;
    }

    public boolean isContactsEnabled() {
        return contactsEnabled;
    }

    public void setCallJournalingEnabled(boolean callJournalingEnabled) {
        this.callJournalingEnabled = callJournalingEnabled;
    }

    public boolean isCallJournalingEnabled() {
        return callJournalingEnabled;
    }

    public void setPPMPersistentDataEnabled(boolean pPMPersistentDataEnabled) {
        this.pPMPersistentDataEnabled = pPMPersistentDataEnabled;
    }

    public boolean isPPMPersistentDataEnabled() {
        return pPMPersistentDataEnabled;
    }

    public void setPPMConfigRequestTimeoutMilliSeconds(int pPMConfigRequestTimeoutMilliSeconds) {
        this.pPMConfigRequestTimeoutMilliSeconds = pPMConfigRequestTimeoutMilliSeconds;
    }

    public int getPPMConfigRequestTimeoutMilliSeconds() {
        return pPMConfigRequestTimeoutMilliSeconds;
    }
}
