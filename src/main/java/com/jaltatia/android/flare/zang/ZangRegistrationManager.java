package com.jaltatia.android.flare.zang;

import com.jaltatia.android.flare.login.registration.RegistrationManager;

/**
 * Handles registration management specific to Zang.
 *
 */
public interface ZangRegistrationManager extends RegistrationManager {

    /**
     * Callback leveraged in situations where an authentication was incorrectly provided to Zang.
     */
    void onCredentialsFailure();

}
