package com.jaltatia.android.flare.login.unified;

import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.login.registration.RegistrationTrigger;

/**
 * All services that can accept and attempt to login a user must implement this interface.
 *
 * The service will attempt to login and upon completion notify provided callback with result.
 */
public interface MultipleAccountLoginService {

    /**
     * A loginCompleted method will be invoked with service type and proper login result
     *
     * @param callback MultipleAccountLoginServiceCallback instance
     */
    void setCallback(MultipleAccountLoginServiceCallback callback);

    /**
     * @return one of the ServiceType
     */
    ServiceType getServiceType();

    /**
     * Initiate login for user (username) for registration trigger.
     *
     * @param username username of user that initiated the login
     * @param trigger cause for login
     */
    void login(String username, RegistrationTrigger trigger /* result through callback */);

    /**
     * True while this service's registration is still in progress.
     */
    boolean isRegistering();
}
