package com.jaltatia.clientservices.uccl.config;

import com.jaltatia.android.flare.credentials.Credentials;

/**
 * Interface for handling credential approval results.
 */
public interface CredentialsHandler {
    /**
     * Called when the credentials have been approved by the user.
     * @param credentials User-approved credentials.
     */
    void onCredentialsProvided(Credentials credentials);

    /**
     * Called when the credentials have not been approved.
     */
    void onCredentialsNotProvided();
}
