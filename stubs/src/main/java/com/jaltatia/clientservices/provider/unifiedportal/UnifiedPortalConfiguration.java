// Stand-in for the client SDK's configuration types (plain data, kept in memory): see README.
package com.jaltatia.clientservices.provider.unifiedportal;

import com.jaltatia.clientservices.credentials.CredentialProvider;
import com.jaltatia.clientservices.credentials.AuthenticationMethod;

import java.util.List;

/** How to reach a Unified Portal (meetings) server. */
public class UnifiedPortalConfiguration {
    private String serverURL;
    private CredentialProvider credentialProvider;
    private String meetMeMinPortalVersion;
    private List<AuthenticationMethod> authenticationMethodPreferences;

    public void setServerURL(String serverURL) {
        this.serverURL = serverURL;
    }

    public String getServerURL() {
        return serverURL;
    }

    public void setCredentialProvider(CredentialProvider credentialProvider) {
        this.credentialProvider = credentialProvider;
    }

    public CredentialProvider getCredentialProvider() {
        return credentialProvider;
    }

    public void setMeetMeMinPortalVersion(String meetMeMinPortalVersion) {
        this.meetMeMinPortalVersion = meetMeMinPortalVersion;
    }

    public String getMeetMeMinPortalVersion() {
        return meetMeMinPortalVersion;
    }

    public void setAuthenticationMethodPreferences(List<AuthenticationMethod> authenticationMethodPreferences) {
        this.authenticationMethodPreferences = authenticationMethodPreferences;
    }

    public List<AuthenticationMethod> getAuthenticationMethodPreferences() {
        return authenticationMethodPreferences;
    }
}
