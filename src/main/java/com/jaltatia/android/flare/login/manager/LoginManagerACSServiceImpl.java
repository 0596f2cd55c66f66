/*
 * Binds the shared login flow to ACS. The constructor fixes the registration manager,
 * ServerType.ACS for failure reports, and ACS_SERVICE for the preference and username lookups.
 */
package com.jaltatia.android.flare.login.manager;

import com.jaltatia.android.flare.aads.registration.AcsRegistrationManager;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.login.ServiceType;

import javax.inject.Inject;

public class LoginManagerACSServiceImpl extends AbstractLoginManagerService<AcsRegistrationManager>
        implements LoginManagerACSService {

    @Inject
    public LoginManagerACSServiceImpl(AcsRegistrationManager acsRegistrationManager) {
        super(acsRegistrationManager, Server.ServerType.ACS, ServiceType.ACS_SERVICE);
    }
}
