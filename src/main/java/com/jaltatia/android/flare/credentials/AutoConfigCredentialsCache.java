package com.jaltatia.android.flare.credentials;

import android.support.annotation.NonNull;

/**
 * An interface for the SSA auto config credentials.
 *
 */
public interface AutoConfigCredentialsCache extends CredentialsCache {

    /**
     * Save username and password strings to the cache.
     *
     * @param username The username user entered
     * @param password The password user entered
     */
    void saveCredentials(@NonNull String username, @NonNull String password);
}
