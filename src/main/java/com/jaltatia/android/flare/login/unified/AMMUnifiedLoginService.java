/*
 * Runs AMM login by handing the entered username to the AmmRegistrationManager, and reports that
 * manager's registering state; the service type is fixed to AMM. Unlike the ACS and EWS services,
 * it receives the registration manager by field injection rather than through the constructor.
 */
package com.jaltatia.android.flare.login.unified;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.multimediamessaging.AmmRegistrationManager;
import com.jaltatia.android.flare.util.DataLocker;
import com.google.inject.Inject;

/**
 * Performs login action for the AMM service on all {@link UnifiedLoginService} instances.
 */
public class AMMUnifiedLoginService extends UnifiedLoginService {

    /**
     * Guice sets this after the constructor returns, so it is null inside the constructor.
     * performLogin and isRegistering rely on injection having finished.
     */
    @Inject
    private AmmRegistrationManager registrationManager;

    @Inject
    public AMMUnifiedLoginService(Capabilities capabilities,
                                  SharedPreferences preferences,
                                  DataLocker dataLocker,
                                  LoginManager loginManager,
                                  ServiceConfigChecker serviceConfigChecker) {
        super(capabilities, preferences, dataLocker, loginManager, serviceConfigChecker);
    }

    @Override
    public void performLogin(@NonNull String username) {
        registrationManager.onUserManualLogin(username);
    }

    @NonNull
    @Override
    public ServiceType getServiceType() {
        return ServiceType.AMM_SERVICE;
    }

    @Override
    public boolean isRegistering() {
        return registrationManager.isRegistering();
    }

}
