/*
 * Login handling for the AMM service, following the same pattern as AbstractLoginManagerService
 * but with all three collaborators field-injected. The object is therefore unusable until
 * injection completes. If the AMM login preference is unset, it reports CANNOT_CONNECT for
 * ServerType.AMM instead of registering.
 */
package com.jaltatia.android.flare.login.manager;

import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.login.LoginListener;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.login.registration.RegistrationTrigger;
import com.jaltatia.android.flare.multimediamessaging.model.AmmRegistrationManager;

import dagger.Lazy;

import javax.inject.Inject;

public class LoginManagerAMMServiceImpl implements LoginManagerAMMService {

    @Inject protected Lazy<LoginManager> loginManager;
    @Inject protected AmmRegistrationManager registrationManager;
    @Inject protected ServiceConfigChecker serviceConfigChecker;

    /**
     * The empty constructor lets the container create the object first and set the three fields
     * afterwards.
     */
    @Inject
    public LoginManagerAMMServiceImpl() {
    }

    @Override
    public void addLoginListener(LoginListener loginListener) {
        registrationManager.addLoginListener(loginListener);
    }

    @Override
    public void login(RegistrationTrigger registrationTrigger) {
        if (serviceConfigChecker.isServiceLoginPreferenceSet(ServiceType.AMM_SERVICE)) {
            String serviceUsername = serviceConfigChecker.getServiceUsername(ServiceType.AMM_SERVICE);
            registrationManager.login(serviceUsername, registrationTrigger);
        } else {
            loginManager.get().loginCompleted(Server.ServerType.AMM, LoginResult.CANNOT_CONNECT);
        }
    }

    @Override
    public void logout(RegistrationTrigger registrationTrigger) {
        registrationManager.logout(registrationTrigger);
    }

    @Override
    public boolean isServiceConnected() {
        // Connection state comes from isRegistered on the AMM registration manager, where the
        // shared base class uses isConnected.
        return registrationManager.isRegistered();
    }
}
