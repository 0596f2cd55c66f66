/*
 * Reports the AMM messaging server's state and capabilities by combining three inputs: a boolean
 * preference, a Status pushed in from outside, and MessagingService's provider availability. The
 * preference listener is added at injection time. It turns changes of the enabled flag into
 * ENABLE_MESSAGING_TAB notifications, while notifyListenersServerChanged(Status) stores the status
 * and announces a MESSAGING change. can() reads the preference and MessagingService afresh on each
 * call instead of caching them.
 */
package com.jaltatia.android.flare.capabilities;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.SetUtil;
import com.jaltatia.clientservices.messaging.MessagingService;
import com.jaltatia.clientservices.messaging.enums.MessagingProviderType;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Handles information about status of AMM server and capabilities provided by this server. It contains one way
 * dependency on Messaging Framework.
 */
@Singleton
public class AMMServerImpl extends AbstractServer implements MessagingServer,
        SharedPreferences.OnSharedPreferenceChangeListener {

    @Inject
    protected MessagingService messagingService;

    /**
     * This is the set getServerCapabilities exposes, yet can() also answers for AMM_MESSAGING and
     * MESSAGING_TO_NON_ENTERPRISE_CONTACT, which are not in it.
     */
    private final Set<Capabilities.Capability> capabilities = EnumSet.of(
            Capabilities.Capability.MESSAGING,
            Capabilities.Capability.ENABLE_MESSAGING_TAB);

    /**
     * Only notifyListenersServerChanged(Status) replaces this, so isServiceAvailable stays false
     * until a status of OK arrives.
     */
    private Status status = Server.Status.DISABLED;

    @Inject
    public AMMServerImpl() {
        super(ServerType.AMM);
    }

    /**
     * Runs after field injection, so preferences is already set when the listener is added.
     */
    @Inject
    protected void registerForSharedPreferencesChanges() {
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Other keys are ignored, so edits to the server or port preferences produce no
        // notification.
        if ("prefs_messaging_account_enabled".equals(key)) {
            Set<Capabilities.Capability> changedCapabilities = SetUtil.setOf(Capabilities.Capability.ENABLE_MESSAGING_TAB);
            notifyListenersServerChanged(changedCapabilities, PreferencesUtil.isAMMEnabled(preferences));
        }
    }

    @Override
    public boolean can(Capabilities.Capability capability) {
        // Example: enabled flag true but the multimedia messaging provider unavailable gives true
        // for ENABLE_MESSAGING_TAB and false for the three messaging cases.
        switch (capability) {
            case ENABLE_MESSAGING_TAB:
                return isEnabled();
            case MESSAGING:
            case AMM_MESSAGING:
            case MESSAGING_TO_NON_ENTERPRISE_CONTACT:
                return isReady();
            default:
                return false;
        }
    }

    private boolean isReady() {
        return isEnabled() && messagingService.isServiceAvailable(MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING);
    }

    @Override
    public Set<Capabilities.Capability> getServerCapabilities() {
        return Collections.unmodifiableSet(capabilities);
    }

    @Override
    public void notifyListenersServerChanged(Status status) {
        this.status = status;
        notifyListenersServerChanged(SetUtil.setOf(Capabilities.Capability.MESSAGING), isServiceAvailable());
    }

    @Override
    protected boolean isServiceAvailable() {
        return (status == Status.OK);
    }

    @Override
    public boolean isServerAndCredentialsConfigured() {
        return serviceConfigChecker.isServiceLoginPreferenceSet(ServiceType.AMM_SERVICE);
    }

    @Override
    public boolean isServerConfigured() {
        // The port key only has to exist, whatever its type or value, while the server string must
        // be present and non-empty.
        return PreferencesUtil.isStringPreferenceSetAndNonEmpty(preferences, "prefs_messaging_account_server")
                && preferences.contains("prefs_messaging_account_port");
    }

    private boolean isEnabled() {
        return preferences.getBoolean("prefs_messaging_account_enabled", false);
    }

}
