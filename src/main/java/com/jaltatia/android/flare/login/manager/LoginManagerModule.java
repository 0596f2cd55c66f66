/*
 * Binds each of nine login service interfaces to its implementation class, so any request for an
 * interface, such as the LoginManagerImpl constructor arguments, is met with that implementation.
 */
package com.jaltatia.android.flare.login.manager;

import dagger.Binds;
import dagger.Module;

@Module
public interface LoginManagerModule {
    @Binds
    LoginManagerZangService bindLoginManagerZangService(LoginManagerZangServiceImpl loginManagerZangService);

    @Binds
    LoginManagerAgentService bindLoginManagerAgentService(LoginManagerAgentServiceImpl loginManagerAgentService);

    @Binds
    LoginManagerIPOService bindLoginManagerIpoService(LoginManagerIPOServiceImpl loginManagerIPOService);

    @Binds
    LoginManagerACSService bindLoginManagerACSService(LoginManagerACSServiceImpl loginManagerACSServiceImpl);

    @Binds
    LoginManagerEWSService bindLoginManagerEWSService(LoginManagerEWSServiceImpl loginManagerEWSServiceImpl);

    @Binds
    LoginManagerAMMService bindLoginManagerAMMService(LoginManagerAMMServiceImpl loginManagerAMMServiceImpl);

    @Binds
    LoginManagerPhoneService bindLoginManagerPhoneService(LoginManagerPhoneServiceImpl loginManagerPhoneService);

    @Binds
    LoginManagerCESService bindLoginManagerCESService(LoginManagerCESServiceImpl loginManagerCESService);

    @Binds
    LoginManagerUnifiedPortalService bindLoginManagerUnifiedPortalService(LoginManagerUnifiedPortalServiceImpl loginManagerUnifiedPortalService);
}
