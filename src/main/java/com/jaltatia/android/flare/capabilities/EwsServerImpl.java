package com.jaltatia.android.flare.capabilities;

import com.jaltatia.android.flare.ews.registration.EwsRegistrationManager;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Implementation of the Server that represents the Exchange (EWS) server, which provides the
 * calendar. It offers no capability of its own; its availability follows the EWS login.
 */
@Singleton
public class EwsServerImpl extends AbstractLoginListenerServer {

    private final Set<Capabilities.Capability> capabilities = EnumSet.noneOf(Capabilities.Capability.class);

    private boolean serviceAvailable;

    @Inject
    public EwsServerImpl() {
        super(ServerType.EWS);
    }

    /**
     * Method injection runs after field injection, so the base fields are set when the listener is
     * registered.
     */
    @Inject
    protected void registerForLoginEvents(EwsRegistrationManager ewsRegistrationManager) {
        ewsRegistrationManager.addLoginListener(this);
    }

    @Override
    public boolean can(Capabilities.Capability capability) {
        return false;
    }

    @Override
    public Set<Capabilities.Capability> getServerCapabilities() {
        return Collections.unmodifiableSet(capabilities);
    }

    @Override
    public boolean isServerAndCredentialsConfigured() {
        return serviceConfigChecker.isServiceLoginPreferenceSet(ServiceType.EWS_SERVICE);
    }

    @Override
    public boolean isServerConfigured() {
        return serviceConfigChecker.isServiceConfigured(ServiceType.EWS_SERVICE);
    }

    @Override
    protected boolean isServiceAvailable() {
        return serviceAvailable;
    }

    @Override
    public void loginCompleted(ServerType serverType, LoginResult loginResult) {
        setServiceAvailable(loginResult == LoginResult.LOGIN_SUCCESSFUL);
    }

    @Override
    public void logoutCompleted(ServerType serverType) {
        setServiceAvailable(false);
    }

    /**
     * Listeners hear only real transitions.
     */
    private void setServiceAvailable(final boolean state) {
        final boolean oldState = serviceAvailable;
        serviceAvailable = state;
        if (oldState != state) {
            notifyListenersServerChanged();
        }
    }
}
