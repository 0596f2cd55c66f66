/*
 * Implements the login service contract for CES by forwarding calls to CesEngine and
 * CesLoginManager rather than to a registration manager. Listeners are registered with the CES
 * login manager, while login, logout and connection state go through the engine. Every field is
 * filled by field injection after the no-argument constructor runs, so none of the methods may be
 * called before injection completes.
 */
package com.jaltatia.android.flare.login.manager;

import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.login.CesLoginManager;
import com.jaltatia.android.flare.login.LoginListener;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.registration.RegistrationTrigger;
import com.jaltatia.android.flare.recents.base.RecentsManager;

import dagger.Lazy;

import javax.inject.Inject;

public class LoginManagerCESServiceImpl implements LoginManagerCESService {

    @Inject protected Lazy<LoginManager> loginManager;

    @Inject protected CesEngine cesEngine;

    @Inject protected CesLoginManager cesLoginManager;

    @Inject protected ServiceConfigChecker serviceConfigChecker;

    @Inject protected RecentsManager recentsManager;

    @Inject
    public LoginManagerCESServiceImpl() {
        // Empty constructor required by Dagger 2.
    }

    @Override
    public void addLoginListener(LoginListener loginListener) {
        cesLoginManager.addLoginListener(loginListener);
    }

    @Override
    public void login(RegistrationTrigger registrationTrigger) {
        // The registration trigger is ignored: every login call starts the CES login with false,
        // whatever caused it.
        cesEngine.startCesLogin(false);
    }

    @Override
    public void logout(RegistrationTrigger registrationTrigger) {
        // After the engine logs out, the CES entries cached by the recents manager are also
        // deleted.
        cesEngine.logout();
        recentsManager.deleteCesLocalCache();
    }

    @Override
    public boolean isServiceConnected() {
        return cesEngine.isLoggedInToServer();
    }
}
