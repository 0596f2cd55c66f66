/*
 * Answers the first UPS authentication challenge with the credentials stored for the Unified
 * Portal Service. On a later challenge it logs a warning and returns null instead of sending
 * anything again.
 */
package com.jaltatia.android.flare.credentials.provider;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.clientservices.credentials.Challenge;
import com.jaltatia.clientservices.credentials.UserCredential;

import javax.inject.Inject;

/**
 * Implementation of synchronous challenge handler for providing credentials for UPS challenge.
 */
public class UpsCredentialProvider extends AbstractSynchronousCredentialProvider {

    @Inject
    UpsCredentialProvider(){}

    @Override
    @Nullable
    protected UserCredential onInitialChallenge(@NonNull final Challenge challenge) {
        return createUPSCredentials();
    }

    @Override
    @Nullable
    protected UserCredential onSubsequentChallenge(@NonNull final Challenge challenge) {
        log.warn("Failed to authenticate with UPS credentials");
        return null;
    }

    @NonNull
    private UserCredential createUPSCredentials() {
        // Reads the credentials kept under ServiceType.UNIFIED_PORTAL_SERVICE from the inherited
        // CredentialsManager; the challenge passed in is never inspected.
        return credentialsManager.getUserCredentials(ServiceType.UNIFIED_PORTAL_SERVICE);
    }
}
