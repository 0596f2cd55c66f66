/*
 * Unified portal service for the login manager. All behaviour comes from
 * AbstractLoginManagerService, configured here with the portal registration manager, the
 * UNIFIED_PORTAL server type and the UNIFIED_PORTAL_SERVICE service type.
 */
package com.jaltatia.android.flare.login.manager;

import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;

import javax.inject.Inject;

public class LoginManagerUnifiedPortalServiceImpl extends AbstractLoginManagerService<UnifiedPortalRegistrationManager>
        implements LoginManagerUnifiedPortalService {

    @Inject
    public LoginManagerUnifiedPortalServiceImpl(UnifiedPortalRegistrationManager upRegManager) {
        super(upRegManager, Server.ServerType.UNIFIED_PORTAL, ServiceType.UNIFIED_PORTAL_SERVICE);
    }
}
