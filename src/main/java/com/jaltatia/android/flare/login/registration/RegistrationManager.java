package com.jaltatia.android.flare.login.registration;

import com.jaltatia.android.flare.login.LoginNotifier;
import com.jaltatia.android.flare.login.ServiceType;

/**
 * Provides functionality common to logging in to the SDK services.
 */
public interface RegistrationManager extends LoginNotifier {

    /**
     * Get the service type.
     * @return the service type.
     */
    ServiceType getServiceType();

    /**
     * Log the user in to the service SDK.
     *
     * @param username Username to login with
     */
    void login(String username, RegistrationTrigger trigger);

    /**
     * Logs the user out of the service SDK.
     */
    void logout(RegistrationTrigger trigger);

    /**
     * @return true if this instance is currently registering, otherwise false.
     */
    boolean isRegistering();

    /**
     * @return true if this instance is currently registered or connected, otherwise false.
     */
    boolean isRegistered();

    /**
     * @return true if this instance is currently connected, otherwise false.
     *
     * This is slightly stronger than registered state as it indicates
     * that connection is up.
     */
    boolean isConnected();

    /**
     * @return true if this instance is currently unregistering, otherwise false.
     */
    boolean isUnregistering();

    /**
     * @return true if this instance is currently unregistered, otherwise false.
     */
    boolean isUnregistered();

    /**
     * @return true if service login is allowed.
     */
    boolean shouldLogin();

}
