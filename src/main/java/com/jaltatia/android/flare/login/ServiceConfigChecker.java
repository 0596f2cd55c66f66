package com.jaltatia.android.flare.login;

import com.jaltatia.android.flare.credentials.CredentialsType;

import java.util.List;

/**
 * Answers whether services are configured, set to auto-login, and which credentials the user must
 * enter.
 */
public interface ServiceConfigChecker {

    /**
     * Is the given service configured for this user?
     * @param serviceType the ServiceType to check
     * @return {@code boolean} indicating if the specified service is configured for this user
     * */
    boolean isServiceConfigured(ServiceType serviceType);

    /**
     * Is the given ServiceType set to Auto-login in preferences?
     * @param serviceType the ServiceType to check
     * @return {@code boolean} indicating whether the specified service type is set to Auto-login in Preferences
     * */
    boolean isServiceLoginPreferenceSet(ServiceType serviceType);

    /** Returns a String representing the given service's username. */
    String getServiceUsername(ServiceType serviceType);

    /** Returns a {@code boolean} whether the credentials for the given {@code CredentialsType} are needed. */
    boolean areCredentialsNeeded(CredentialsType credentialType);

    /** Returns a {@code boolean} whether any of the non-credential-affecting preferences for a given {@code ServiceType} are set. */
    boolean areNonCredentialPreferencesSet(ServiceType serviceType);

    /** Returns a {@code boolean} indicating whether the Preference for prompt on login is set. */
    boolean shouldPromptForCredentials();

    /**
     * Returns the credential types the user needs to enter for the configured services.
     * @return list of {@code CredentialsType} to prompt the user for
     */
    List<CredentialsType> getCredentialsToPromptFor();
}
