package com.jaltatia.android.flare.ews.registration;

import com.jaltatia.android.flare.login.registration.RegistrationManager;

/**
 * The Exchange Web Services (EWS) registration manager interface
 */
public interface EwsRegistrationManager extends RegistrationManager {
    /**
     * Stops the EWS calendar provider service
     */
    void stopCalendarProvider();
}
