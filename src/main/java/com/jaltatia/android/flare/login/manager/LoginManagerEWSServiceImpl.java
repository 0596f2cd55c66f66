/*
 * EWS login service that passes its EwsRegistrationManager to AbstractLoginManagerService along
 * with the EWS server type and EWS service type. It declares no methods, so its behaviour is
 * entirely inherited.
 */
package com.jaltatia.android.flare.login.manager;

import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.ews.registration.EwsRegistrationManager;
import com.jaltatia.android.flare.login.ServiceType;

import javax.inject.Inject;

public class LoginManagerEWSServiceImpl extends AbstractLoginManagerService<EwsRegistrationManager> implements LoginManagerEWSService {

    @Inject
    public LoginManagerEWSServiceImpl(EwsRegistrationManager registrationManager) {
        super(registrationManager, Server.ServerType.EWS, ServiceType.EWS_SERVICE);
    }
}
