/*
 * Provides EWS login by passing the EWS registration manager to the generic registration-manager
 * base. As a result, the service type, login call and registering state all come from that
 * manager.
 */
package com.jaltatia.android.flare.login.unified;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.ews.registration.EwsRegistrationManager;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.manager.LoginManager;

import javax.inject.Inject;

public class EWSMultipleAccountLoginService extends RegistrationManagerMultipleAccountLoginService<EwsRegistrationManager> {

    @Inject
    public EWSMultipleAccountLoginService(Capabilities capabilities, LoginManager loginManager, ServiceConfigChecker serviceConfigChecker, EwsRegistrationManager registrationManager) {
        super(capabilities, loginManager, serviceConfigChecker, registrationManager);
    }
}
