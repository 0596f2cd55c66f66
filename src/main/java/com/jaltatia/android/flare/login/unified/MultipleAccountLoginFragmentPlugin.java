package com.jaltatia.android.flare.login.unified;

import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;

/**
 * A 'plugin' implementation for handling login result and service type for all services
 */
interface MultipleAccountLoginFragmentPlugin {
    /**
     * Each plugin handles results for exactly one service type.
     */
    ServiceType getServiceType();
    void handleLoginResult(final LoginResult loginResult);
    int getServiceNameResourceID();
}
