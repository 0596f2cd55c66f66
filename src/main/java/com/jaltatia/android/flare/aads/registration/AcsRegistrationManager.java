package com.jaltatia.android.flare.aads.registration;

import com.jaltatia.android.flare.login.registration.RegistrationManager;

/**
 * AcsRegistrationManager allows ACS login and logout using the SDK and informs listeners about ACS registration (login) events.
 */
public interface AcsRegistrationManager extends RegistrationManager {

    /**
     * Adds a new ACS registration state change listener
     *
     * @param listener The listener to add
     */
    void addStateChangeListener(AcsRegistrationStateChangeListener listener);

    /**
     * Removes ACS registration state change listener
     *
     * @param listener The listener to remove
     */
    void removeStateChangeListener(AcsRegistrationStateChangeListener listener);
}
