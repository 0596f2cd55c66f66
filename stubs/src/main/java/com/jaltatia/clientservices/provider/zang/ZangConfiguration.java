// Stand-in for the client SDK's configuration types (plain data, kept in memory): see README.
package com.jaltatia.clientservices.provider.zang;

import com.jaltatia.clientservices.common.ServerInfo;
import com.jaltatia.clientservices.credentials.CredentialProvider;

/** Jaltatia Cloud (Zang) account settings. */
public class ZangConfiguration {
    private boolean enabled;
    private ServerInfo authServerInfo;
    private ServerInfo spacesServerInfo;
    private CredentialProvider credentialProvider;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setAuthServerInfo(ServerInfo authServerInfo) {
        this.authServerInfo = authServerInfo;
    }

    public ServerInfo getAuthServerInfo() {
        return authServerInfo;
    }

    public void setSpacesServerInfo(ServerInfo spacesServerInfo) {
        this.spacesServerInfo = spacesServerInfo;
    }

    public ServerInfo getSpacesServerInfo() {
        return spacesServerInfo;
    }

    public void setCredentialProvider(CredentialProvider credentialProvider) {
        this.credentialProvider = credentialProvider;
    }

    public CredentialProvider getCredentialProvider() {
        return credentialProvider;
    }
}
