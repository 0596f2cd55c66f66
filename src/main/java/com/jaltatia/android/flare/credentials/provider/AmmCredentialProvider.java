/*
 * Answers the SDK's authentication challenges for the AMM service. The initial challenge gets the
 * credentials stored in CredentialsManager under ServiceType.AMM_SERVICE. Any later challenge is
 * logged and answered with null.
 */
package com.jaltatia.android.flare.credentials.provider;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.clientservices.credentials.Challenge;
import com.jaltatia.clientservices.credentials.UserCredential;

import javax.inject.Inject;

/**
 * Provides AMM credentials to SDK when it asks for it during authentication.
 */
public class AmmCredentialProvider extends AbstractSynchronousCredentialProvider {
    /**
     * Public, unlike the ACS provider's constructor, so code outside the package can create it.
     * The fields still have to be injected afterwards.
     */
    @Inject
    public AmmCredentialProvider() {
        // Constructor deliberately empty
    }

    @Nullable
    @Override
    protected UserCredential onInitialChallenge(@NonNull Challenge challenge) {
        return createAmmCredentials();
    }

    @Override
    @Nullable
    protected UserCredential onSubsequentChallenge(@NonNull Challenge challenge) {
        log.warn("Failed to authenticate with AMM credentials");
        // Null ends the attempt rather than resending the credentials that were just rejected.
        return null;
    }

    @NonNull
    private UserCredential createAmmCredentials() {
        // This depends on credentialsManager having been injected. Before that it is null and this
        // throws.
        return credentialsManager.getUserCredentials(ServiceType.AMM_SERVICE);
    }
}
