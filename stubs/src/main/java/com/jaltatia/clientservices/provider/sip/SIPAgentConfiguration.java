// Stand-in for the client SDK's configuration types (plain data, kept in memory): see README.
package com.jaltatia.clientservices.provider.sip;

import com.jaltatia.clientservices.credentials.CredentialProvider;

/** Contact-center agent settings of the SIP user. */
public class SIPAgentConfiguration {
    private boolean enabled;
    private CredentialProvider credentialProvider;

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
}
