/*
 * Reports which portal features are usable, based on the registration manager's current login mode
 * and on whether the last login succeeded. Injection fills the registration manager and the
 * inherited config checker, then registerForLoginEvents subscribes this object so that
 * loginCompleted can track availability. can() reads the login mode again on every call, while
 * serviceAvailable changes only through login results and tells listeners each time it changes.
 */
package com.jaltatia.android.flare.capabilities;

import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalLoginMode;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Implementation of the Server that represents UnifiedPortal
 */
@Singleton
public class UnifiedPortalServer extends AbstractLoginListenerServer {

    @Inject
    protected UnifiedPortalRegistrationManager upsRegistrationManager;

    /**
     * Set only from login results, so it stays false until the first loginCompleted callback
     * arrives.
     */
    private boolean serviceAvailable;

    /**
     * The three capabilities this server may offer; can() decides which of them are active at a
     * given moment.
     */
    private final Set<Capabilities.Capability> capabilities;
    {
        final List<Capabilities.Capability> list = new ArrayList<Capabilities.Capability>();
        list.add(Capabilities.Capability.LOCAL_CALL_HISTORY);
        list.add(Capabilities.Capability.JOIN_MEETINGS_AS_GUEST_PORTAL_USER);
        list.add(Capabilities.Capability.JOIN_MEETINGS_AS_NAMED_PORTAL_USER);

        capabilities = EnumSet.copyOf(list);
    }

    @Inject
    public UnifiedPortalServer() {
        super(ServerType.UNIFIED_PORTAL);
    }

    /**
     * Runs as an injected method after the manager field is set; calling it earlier would
     * dereference a null manager.
     */
    @Inject
    protected void registerForLoginEvents() {
        upsRegistrationManager.addLoginListener(this);
    }

    @Override
    public boolean can(Capabilities.Capability capability) {
        final UnifiedPortalLoginMode loginMode = upsRegistrationManager.getCurrentLoginMode();

        // Example: with mode GUEST, guest join and call history are true and named join is false;
        // with NAMED and a configured service, named join and call history are true; any other
        // mode or capability gives false.
        switch(capability){
        case JOIN_MEETINGS_AS_GUEST_PORTAL_USER:
            return loginMode == UnifiedPortalLoginMode.GUEST;
        case JOIN_MEETINGS_AS_NAMED_PORTAL_USER:
            return isServerConfigured() && loginMode == UnifiedPortalLoginMode.NAMED;
        case LOCAL_CALL_HISTORY:
            return loginMode == UnifiedPortalLoginMode.GUEST || loginMode == UnifiedPortalLoginMode.NAMED;
        default:
            return false;
        }
    }

    @Override
    public Set<Capabilities.Capability> getServerCapabilities() {
        return Collections.unmodifiableSet(capabilities);
    }

    @Override
    public boolean isServerAndCredentialsConfigured() {
        return serviceConfigChecker.isServiceLoginPreferenceSet(ServiceType.UNIFIED_PORTAL_SERVICE);
    }

    @Override
    public boolean isServerConfigured() {
        return serviceConfigChecker.isServiceConfigured(ServiceType.UNIFIED_PORTAL_SERVICE);
    }

    private void setServiceAvailable(final boolean state) {
        final boolean oldState = serviceAvailable;
        serviceAvailable = state;
        // Listeners hear only real transitions, so repeated successful logins send a single
        // notification.
        if (oldState != state) {
            notifyListenersServerChanged();
        }
    }

    @Override
    protected boolean isServiceAvailable() {
        return serviceAvailable;
    }

    @Override
    public void loginCompleted(ServerType serverType, LoginResult loginResult) {
        // Any result other than LOGIN_SUCCESSFUL marks the service unavailable.
        setServiceAvailable(loginResult == LoginResult.LOGIN_SUCCESSFUL);
    }

    @Override
    public void logoutCompleted(ServerType serverType) {
        // No-op.
    }
}
