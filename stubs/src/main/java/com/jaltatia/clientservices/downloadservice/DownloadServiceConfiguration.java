// Stand-in for the client SDK's download service (plain HTTP from Java): see README.
package com.jaltatia.clientservices.downloadservice;

import com.jaltatia.clientservices.credentials.CredentialProvider;

/** How to authenticate a download: the provider asked when the server challenges. */
public class DownloadServiceConfiguration {
    private CredentialProvider credentialProvider;

    public void setCredentialProvider(CredentialProvider credentialProvider) {
        this.credentialProvider = credentialProvider;
    }

    public CredentialProvider getCredentialProvider() {
        return credentialProvider;
    }
}
