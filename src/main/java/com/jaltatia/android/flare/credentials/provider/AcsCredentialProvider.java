/*
 * Answers the SDK's authentication challenges for the ACS service. On the initial challenge it
 * returns the credentials that CredentialsManager holds under ServiceType.ACS_SERVICE. A later
 * challenge is logged as a failure and answered with null. Which hook runs is decided by the base
 * class.
 */
package com.jaltatia.android.flare.credentials.provider;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.clientservices.credentials.Challenge;
import com.jaltatia.clientservices.credentials.UserCredential;

import javax.inject.Inject;

/**
 * Provides the stored ACS credentials to SDK when it asks for them during authentication.
 */
public class AcsCredentialProvider extends AbstractSynchronousCredentialProvider {
    /**
     * Empty because credentialsManager and preferences are set by field injection after
     * construction.
     */
    @Inject
    AcsCredentialProvider() {
        // Constructor deliberately empty
    }

    @Nullable
    @Override
    protected UserCredential onInitialChallenge(@NonNull Challenge challenge) {
        return createAcsCredentials();
    }

    @Override
    @Nullable
    protected UserCredential onSubsequentChallenge(@NonNull Challenge challenge) {
        log.warn("Failed to authenticate with ACS credentials");
        // Returning null stops the attempt instead of offering the credentials that were just
        // rejected.
        return null;
    }

    @NonNull
    private UserCredential createAcsCredentials() {
        // credentialsManager is null until injection has run, so calling this before then throws
        // NullPointerException.
        return credentialsManager.getUserCredentials(ServiceType.ACS_SERVICE);
    }
}
