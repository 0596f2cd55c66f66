package com.jaltatia.android.flare.credentials.cache;

import com.jaltatia.android.flare.credentials.CredentialsType;
import com.jaltatia.android.flare.credentials.UserPassCredentials;
import com.jaltatia.clientservices.credentials.UserCredential;

/**
 * Keeps credentials per server, so one type of credential can hold a different user and password
 * for each address.
 */
public interface MultiServerCredentialCache {

    /**
     * Get the credentials based on IP address or W3 hostname we want to sign in to.
     * @param serverAddress
     * @return credentials from the cache
     */
    UserCredential getCredentials(String serverAddress);

    /**
     * Save credentials which will be stored under the specified serverAddress
     * @param credentials
     * @param serverAddress
     */
    void saveCredentials(UserPassCredentials credentials, String serverAddress);

    /**
     * Get credential type for this cache.
     * @return selected credentials type
     */
    CredentialsType getCredentialsType();
}
