package com.jaltatia.android.flare.credentials;

import android.support.annotation.NonNull;

import com.jaltatia.clientservices.credentials.UserCredential;

/**
 * The common interface for saving credentials to the data locker.
 *
 */
public interface CredentialsCache {

    /**
     * If the credentials objects (consisting of the username and password stored in the data locker) are set.
     *
     * @return True if credentials objects are set.
     */
    boolean areCredentialsSet();

    /**
     * Get {@link UserCredential} from the cache.
     *
     * @return UserCredential object that can be passed to the CS-SDK.
     */
    @NonNull
    UserCredential getCredentials();

    /**
     * Get the cached credentials type of this cache.
     * @return credentials type cached in this credentials cache.
     */
    @NonNull
    CredentialsType getCredentialsType();

    /**
     * Set a listener to be notified when credentials could change.
     *
     * @param credentialsChangeListener The listener to be called on a credentials change.
     */
    void setCredentialsChangeListener(@NonNull CredentialsChangeListener credentialsChangeListener);
}
