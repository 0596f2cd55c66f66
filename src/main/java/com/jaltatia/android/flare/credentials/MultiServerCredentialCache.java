package com.jaltatia.android.flare.credentials;

import android.support.annotation.NonNull;

import com.jaltatia.clientservices.credentials.UserCredential;

/**
 * A credentials cache that keeps one set of credentials per server, looked up by a key string.
 */
public interface MultiServerCredentialCache {

    /**
     * Save the {@link UserPassCredentials} into the cache.
     *
     * @param userPassCredentials object to cache credentials username and password.
     * @param keyString key string used to store the credentials.
     */
    void saveCredentials(UserPassCredentials userPassCredentials, String keyString);

    /**
     * Get {@link UserCredential} from the cache.
     *
     * @param keyString key string used to retrieve the credentials.
     * @return UserCredential object that can be passed to the CS-SDK.
     */
    @NonNull
    UserCredential getCredentials(String keyString);

    /**
     * Get the credentials type cached in this cache.
     * @return credentials type cached in this credentials cache.
     */
    @NonNull
    CredentialsType getCredentialsType();
}
