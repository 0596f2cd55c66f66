/*
 * Tracks the CES server's status and answers most capability questions by asking the CES engine
 * directly. Status changes arrive from two sources: engine status events and a change to the
 * enabled preference. Each path records the old status, recomputes it and notifies listeners only
 * if it differs. registerForEvents is an injected method, so it runs after preferences and
 * cesEngine are assigned; until then neither listener is attached and status keeps its initial
 * value.
 */
package com.jaltatia.android.flare.capabilities;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.ces.engine.EngineStatus;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.onex.engine.EngineStatusListener;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CESServerImpl extends AbstractServer implements EngineStatusListener, SharedPreferences.OnSharedPreferenceChangeListener {

    @Inject
    protected CesEngine cesEngine;

    /**
     * Advertised set; CES_DELETE_HISTORY is absent here, although can() answers for it.
     */
    private final Set<Capabilities.Capability> capabilities = EnumSet.of(
            Capabilities.Capability.CES_CALL_BACK,
            Capabilities.Capability.CES_CONTACTS,
            Capabilities.Capability.CES_ENABLED,
            Capabilities.Capability.CES_RING_PHONES,
            Capabilities.Capability.PRESENCE,
            Capabilities.Capability.CES_CALL_HISTORY,
            Capabilities.Capability.CES_CORPORATE_SEARCH);

    /**
     * Starts as NOT_CONFIGURED and changes only on an engine event or a change to the enabled
     * preference.
     */
    private Server.Status status = Server.Status.NOT_CONFIGURED;

    @Inject
    public CESServerImpl() {
        super(Server.ServerType.CES);
    }

    @Inject
    protected void registerForEvents() {
        preferences.registerOnSharedPreferenceChangeListener(this);
        cesEngine.addEngineStatusListener(this);
    }

    @Override
    protected boolean isServiceAvailable() {
        return status == Status.OK;
    }

    /**
     * Takes the status from before an update and compares it with the current field, so callers
     * must capture the old value before changing status.
     */
    private void notifyListenersServerChanged(Status status) {
        if (this.status != status) {
            notifyListenersServerChanged();
        }
    }

    @Override
    public void engineStatusChanged(EngineStatus status) {
        Status previousStatus = this.status;

        // A logged-in event sets OK directly; any other event recomputes status from configuration
        // and engine state.
        if (status == EngineStatus.LOGGED_IN) {
            this.status = Status.OK;
        } else {
            setCesConfigurationStatus();
        }

        notifyListenersServerChanged(previousStatus);
    }

    /**
     * Checks run in order and the first failure wins. For example, with CES enabled and the login
     * preference set but the engine not logged in, status becomes NOT_LOGGED_IN.
     */
    private void setCesConfigurationStatus() {
        if (!isCesEnabled()) {
            status = Status.DISABLED;
        } else if (!isLoginPreferenceSet()) {
            log.debug("getCesConfigurationStatus NOT_CONFIGURED");
            status = Status.NOT_CONFIGURED;
        } else if (!cesEngine.isLoggedInToServer()) {
            status = Status.NOT_LOGGED_IN;
        } else {
            status =  Status.OK;
        }
    }

    private boolean isLoginPreferenceSet() {
        return serviceConfigChecker.isServiceLoginPreferenceSet(ServiceType.CES_SERVICE);
    }

    private boolean isCesEnabled() {
        return PreferencesUtil.isCESEnabled(preferences);
    }

    @Override
    public boolean can(Capabilities.Capability capability) {
        switch (capability) {
            case CES_CALL_BACK:
            case CES_RING_PHONES:
            case CES_CORPORATE_SEARCH:
                return cesEngine.isLoggedInToServer();
            case PRESENCE:
                return cesEngine.isPresenceResourceAvailable();
            case CES_CONTACTS:
            case CES_CALL_HISTORY:
                return isCesEnabled();
            case CES_ENABLED:
                return isCesEnabled();
            case CES_DELETE_HISTORY:
                return cesEngine.isLoggedInToServer();
        }
        return false;
    }

    @Override
    public Set<Capabilities.Capability> getServerCapabilities() {
        return Collections.unmodifiableSet(capabilities);
    }

    @Override
    public boolean isServerAndCredentialsConfigured() {
        return isLoginPreferenceSet();
    }

    @Override
    public boolean isServerConfigured() {
        // Needs a non-empty server string and a port key that is present; the port's value itself
        // is not checked.
        return PreferencesUtil.isStringPreferenceSetAndNonEmpty(preferences, "prefs_account_server") && preferences.contains("prefs_account_port");
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        if ("prefs_account_enabled".equals(key)) {
            // On a desk phone running the active SDK phone app, the preference change is ignored
            // and status waits for the next engine event.
            if (!DeskPhonePlatformFacade.isActiveSDKPhoneAppOnDeskPhone()) {
                Status prevStatus = status;
                setCesConfigurationStatus();
                notifyListenersServerChanged(prevStatus);
            }
        }
    }
}
