package com.jaltatia.android.flare.login.unified;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.login.CesLoginManager;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.login.registration.RegistrationTrigger;

import javax.inject.Inject;

/**
 * Service for accessing operations specific to CES accounts/registrations from UI.
 *
 * Unlike the other services, CES login is started through the CES engine rather than through a registration
 * manager, and the registration state is taken from the CES login manager.
 */
public class CESMultipleAccountLoginService extends AbstractMultipleAccountLoginService {

    /**
     * Field-injected after construction, so these are null inside the constructor and must not be
     * used there.
     */
    @Inject protected CesEngine cesEngine;
    @Inject protected CesLoginManager cesLoginManager;

    @Inject
    public CESMultipleAccountLoginService(Capabilities capabilities, LoginManager loginManager, ServiceConfigChecker serviceConfigChecker) {
        super(capabilities, loginManager, serviceConfigChecker);
    }

    @Override
    public ServiceType getServiceType() {
        return ServiceType.CES_SERVICE;
    }

    @Override
    public void performLogin(String username, RegistrationTrigger registrationTrigger) {
        // The username and trigger are ignored; the CES engine drives its own login, and false is
        // passed as its only argument.
        cesEngine.startCesLogin(false);
    }

    @Override
    public boolean isRegistering() {
        // Registration state comes from the CES login manager, not from a registration manager.
        return cesLoginManager.isRegistering();
    }
}
