/*
 * Adapts the VoIP registration manager to the login manager's service contract by forwarding
 * listener registration, login, logout and the connection check to it. Login goes ahead only when
 * a phone-service login preference is set. Otherwise it reports a CANNOT_CONNECT result for the SM
 * server straight back to the LoginManager. All dependencies arrive by field injection after the
 * no-argument constructor runs, so none can be used from the constructor.
 */
package com.jaltatia.android.flare.login.manager;

import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.login.LoginListener;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.login.registration.RegistrationTrigger;
import com.jaltatia.android.flare.voip.registration.VoipRegistrationManager;

import dagger.Lazy;

import javax.inject.Inject;

public class LoginManagerPhoneServiceImpl implements LoginManagerPhoneService {

    @Inject
    protected ServiceConfigChecker serviceConfigChecker;

    @Inject
    protected VoipRegistrationManager registrationManager;

    /**
     * Wrapped in Lazy, so the LoginManager is resolved only when the unconfigured branch of login
     * needs to report a result.
     */
    @Inject
    protected Lazy<LoginManager> loginManager;

    @Inject
    LoginManagerPhoneServiceImpl() {
        // required constructor
    }

    @Override
    public void addLoginListener(LoginListener loginListener) {
        registrationManager.addLoginListener(loginListener);
    }

    @Override
    public void login(RegistrationTrigger trigger) {
        if (serviceConfigChecker.isServiceLoginPreferenceSet(ServiceType.PHONE_SERVICE)) {
            String username = serviceConfigChecker.getServiceUsername(ServiceType.PHONE_SERVICE);
            registrationManager.login(username, trigger);
        } else {
            // With no login preference the registration manager is never called, and completion is
            // reported immediately with CANNOT_CONNECT instead.
            loginManager.get().loginCompleted(Server.ServerType.SM, LoginResult.CANNOT_CONNECT);
        }
    }

    @Override
    public void logout(RegistrationTrigger trigger) {
        registrationManager.logout(trigger);
    }

    @Override
    public boolean isServiceConnected() {
        return registrationManager.isRegistered();
    }
}
