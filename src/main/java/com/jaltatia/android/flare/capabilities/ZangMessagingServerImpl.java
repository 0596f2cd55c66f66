/*
 * Exposes cloud messaging capabilities whose availability depends on shared preferences and on the
 * messaging service. Injection sets its members and then registers it as a preference listener, so
 * changes to the cloud-accounts and portal-messaging keys push capability changes to listeners and
 * may start the account check. Messaging status arrives through
 * notifyListenersServerChanged(Status), which stores it for isServiceAvailable, while can()
 * recomputes readiness from preferences and the messaging service on each call.
 */
package com.jaltatia.android.flare.capabilities;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.SetUtil;
import com.jaltatia.android.flare.zang.ZangAccountChecker;
import com.jaltatia.android.flare.zang.ZangAccountsKt;
import com.jaltatia.clientservices.messaging.MessagingService;
import com.jaltatia.clientservices.messaging.enums.MessagingProviderType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Implementation of the Server that represents Zang
 */
public class ZangMessagingServerImpl extends AbstractServer implements MessagingServer, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Watched for changes once registerForSharedPreferencesChanges runs; every preference check in
     * this class reads it.
     */
    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences preferences;

    @Inject
    protected MessagingService messagingService;

    @Inject
    protected ZangAccountChecker zangAccountChecker;

    /**
     * Two capabilities are advertised, but can() also answers for the tab switch and for messaging
     * variants that are not in this set.
     */
    private final Set<Capabilities.Capability> capabilities;
    {
        final List<Capabilities.Capability> list = new ArrayList<Capabilities.Capability>();
        list.add(Capabilities.Capability.MESSAGING);
        list.add(Capabilities.Capability.NETWORK_CONTACT_SEARCH);

        capabilities = EnumSet.copyOf(list);
    }

    /**
     * Stays DISABLED, so the service reads as unavailable, until a status callback sets it.
     */
    private Status status = Status.DISABLED;

    @Inject
    public ZangMessagingServerImpl() {
        super(ServerType.ZANG);
    }

    /**
     * Runs after field injection; preferences must already be set, or this call fails on a null
     * reference.
     */
    @Inject
    protected void registerForSharedPreferencesChanges() {
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences prefs, final String key) {
        // A null key matches neither branch, because equals is called on the literal.
        if ("enable_jaltatia_cloud_accounts".equals(key)) {
            // Notify listeners that Messaging tab must be enabled or disabled through an explicit state change.
            notifyListenersServerChanged(SetUtil.setOf(Capabilities.Capability.ENABLE_MESSAGING_TAB), isEnabled());

            if (ZangAccountsKt.shouldCheckForZangAccountExistence(preferences)) {
                zangAccountChecker.setPreferences(preferences);
                zangAccountChecker.run();
            }
        } else if ("prefs_enable_ipo_portal_messaging".equals(key)) {
            if (PreferencesUtil.isIPOMessagingEnabled(preferences) && PreferencesUtil.isZangEnabled(preferences)) {
                // Writing this key calls this listener again with "enable_jaltatia_cloud_accounts",
                // which sends the tab change to listeners.
                preferences.edit().putBoolean("enable_jaltatia_cloud_accounts", false).apply();
            } else {
                // The cloud accounts value stays as it is, so no callback follows; tell listeners here.
                notifyListenersServerChanged(SetUtil.setOf(Capabilities.Capability.ENABLE_MESSAGING_TAB), isEnabled());
            }
        }
    }

    @Override
    public boolean can(final Capabilities.Capability capability) {
        switch(capability){
            case MESSAGING:
            case MESSAGING_TO_NON_ENTERPRISE_CONTACT:
            case ZANG_MESSAGING:
                // Ready means enabled by preference and the cloud messaging provider reports
                // itself available.
                return isReady();
            case NETWORK_CONTACT_SEARCH:
                // Only offered when ready and CES is not enabled.
                return isReady() && !PreferencesUtil.isCESEnabled(preferences);
            case ENABLE_MESSAGING_TAB:
                // The tab follows the preference setting alone, without waiting for the messaging
                // service.
                return isEnabled();
            default:
                return false;
        }
    }

    /**
     * @return Whether this instance is ready for use.
     */
    private boolean isReady() {
        return isEnabled() && messagingService.isServiceAvailable(MessagingProviderType.JALTATIA_EQUINOX_CLOUD);
    }

    @Override
    public Set<Capabilities.Capability> getServerCapabilities() {
        return Collections.unmodifiableSet(capabilities);
    }

    @Override
    public void notifyListenersServerChanged(Status status) {
        // Stored first because the notification passes isServiceAvailable(), which reads this
        // field; for example, Status.OK sends true and any other status sends false.
        this.status = status;
        notifyListenersServerChanged(SetUtil.setOf(Capabilities.Capability.MESSAGING), isServiceAvailable());
    }

    @Override
    protected boolean isServiceAvailable() {
        return status == Status.OK;
    }

    @Override
    public boolean isServerAndCredentialsConfigured() {
        return serviceConfigChecker.isServiceLoginPreferenceSet(ServiceType.ZANG_SERVICE);
    }

    @Override
    public boolean isServerConfigured() {
        // Both the Cloud Accounts URI and the Spaces API URI must be set.
        return PreferencesUtil.isStringPreferenceSetAndNonEmpty(preferences, "jaltatia_cloud_accounts_uri")
                && PreferencesUtil.isStringPreferenceSetAndNonEmpty(preferences, "jaltatia_cloud_spaces_api_uri");
    }

    /**
     * True when Zang is enabled or, failing that, when portal messaging is enabled; both false
     * gives false.
     */
    private boolean isEnabled() {
        return PreferencesUtil.isZangEnabled(preferences) ||
                (!PreferencesUtil.isZangEnabled(preferences) && PreferencesUtil.isIPOMessagingEnabled(preferences)) ;
    }
}
