package com.jaltatia.android.flare.credentials;

import com.jaltatia.clientservices.credentials.UserCredential;

/**
 * Keeps the credentials of the HTTP proxies the app goes through, one pair per proxy.
 */
public interface HttpProxyCredentialsManager {

    /**
     * Stores the credentials entered for a proxy.
     *
     * @param credentials the username and password for the proxy
     * @param proxyId the proxy address they belong to
     */
    void saveHttpProxyCredentials(Credentials credentials, String proxyId);

    /**
     * Credentials stored for the proxy; empty username and password when none are stored.
     */
    UserCredential getHttpProxyCredentials(String proxyId);
}
