/*
 * Shared login behaviour for services that delegate to a RegistrationManager. A subclass fixes the
 * registration manager, server type and service type in the constructor. serviceConfigChecker and
 * loginManager are field-injected afterwards, so neither is usable from a constructor. login
 * either starts registration with the configured username or, when the service's login preference
 * is unset, reports CANNOT_CONNECT to the LoginManager. The other methods pass straight through to
 * the registration manager.
 */
package com.jaltatia.android.flare.login.manager;

import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.login.LoginListener;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.login.registration.RegistrationManager;
import com.jaltatia.android.flare.login.registration.RegistrationTrigger;

import dagger.Lazy;

import javax.inject.Inject;

/**
 * This is an abstract class for any implementation of {@link LoginManagerService}, e.g. {@link
 * LoginManagerACSServiceImpl}.
 *
 * @param <T> the type of {@link RegistrationManager} given to the constructor
 */
public abstract class AbstractLoginManagerService<T extends RegistrationManager>
        implements LoginManagerService {

    /**
     * Lazy, so the LoginManager is resolved only on the first get(), which in this class happens
     * only in the unset-preference branch of login.
     */
    @Inject protected Lazy<LoginManager> loginManager;
    @Inject protected ServiceConfigChecker serviceConfigChecker;

    private final T registrationManager;
    private final Server.ServerType serverType;
    private final ServiceType serviceType;

    protected AbstractLoginManagerService(T registrationManager,
                                       Server.ServerType serverType,
                                       ServiceType serviceType) {
        this.registrationManager = registrationManager;
        this.serverType = serverType;
        this.serviceType = serviceType;
    }

    @Override
    public void addLoginListener(LoginListener loginListener) {
        registrationManager.addLoginListener(loginListener);
    }

    @Override
    public void login(RegistrationTrigger registrationTrigger) {
        // Example: for the ACS subclass with no preference set, the registration manager is never
        // called and loginCompleted(ServerType.ACS, CANNOT_CONNECT) is sent instead, so the
        // LoginManager still gets a result for that server.
        if (serviceConfigChecker.isServiceLoginPreferenceSet(serviceType)) {
            registrationManager.login(getServiceUsername(), registrationTrigger);
        } else {
            loginManager.get().loginCompleted(serverType, LoginResult.CANNOT_CONNECT);
        }
    }

    @Override
    public void logout(RegistrationTrigger registrationTrigger) {
        registrationManager.logout(registrationTrigger);
    }

    @Override
    public boolean isServiceConnected() {
        return registrationManager.isConnected();
    }

    /**
     * @return the service username to be used for registration
     */
    protected String getServiceUsername() {
        // Keyed by the serviceType given to the constructor, so each subclass reads its own
        // service's username unless it overrides this method.
        return serviceConfigChecker.getServiceUsername(serviceType);
    }
}
