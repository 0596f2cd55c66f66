package com.jaltatia.android.flare.capabilities;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.contacts.listeners.BaseContactServiceListener;
import com.jaltatia.android.flare.credentials.provider.IPOCredentialProvidedListener;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.contact.ContactService;
import com.jaltatia.clientservices.contact.ContactServiceListener;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;

/**
 * Handles information about status of the IP Office server and the capabilities it provides: the
 * search of its directory (when IP Office contacts are turned on), through the ContactService, and
 * the portal messaging, whose registration manager reports its status here. Listeners waiting for
 * the IP Office portal credentials are told when the portal username or the phone password change.
 */
public class IPOfficeServerImpl extends AbstractServer implements MessagingServer {

    @Inject
    protected ContactService contactService;

    private final Set<Capabilities.Capability> capabilities = EnumSet.of(
            Capabilities.Capability.NETWORK_CONTACT_SEARCH,
            Capabilities.Capability.MESSAGING
    );

    private Status messagingStatus = Status.DISABLED;

    private final Set<IPOCredentialProvidedListener> resourceListeners = new CopyOnWriteArraySet<>();

    private final SharedPreferences.OnSharedPreferenceChangeListener credentialsListener = (sharedPreferences, key) -> {
        if ("prefs_onex_portal_pusername".equals(key) || "prefs_voip_account_pw_enc".equals(key)) {
            for (IPOCredentialProvidedListener listener : resourceListeners) {
                listener.onCredentialProvided();
            }
        }
    };

    /**
     * Any change in contact service capabilities is passed on as a full capability notification.
     */
    private final ContactServiceListener contactServiceListener = new BaseContactServiceListener() {
        @Override
        public void onContactServiceCapabilitiesChanged() {
            IPOfficeServerImpl.this.notifyListenersServerChanged();
        }
    };

    @Inject
    public IPOfficeServerImpl() {
        super(ServerType.IPOFFICE);
    }

    /**
     * Needs contactService injected first.
     */
    @Inject
    protected void registerForEvents() {
        contactService.addListener(contactServiceListener);
        preferences.registerOnSharedPreferenceChangeListener(credentialsListener);
    }

    /**
     * Registers a listener told when the credentials of the IP Office portal change.
     */
    public void addResourceListener(IPOCredentialProvidedListener listener) {
        resourceListeners.add(listener);
    }

    @Override
    public void notifyListenersServerChanged(Status status) {
        this.messagingStatus = status;
        notifyListenersServerChanged(EnumSet.of(Capabilities.Capability.MESSAGING), isServiceAvailable());
    }

    @Override
    protected boolean isServiceAvailable() {
        return PreferencesUtil.isIPOEnabled(preferences);
    }

    @Override
    public boolean can(Capabilities.Capability capability) {
        switch (capability) {
            case NETWORK_CONTACT_SEARCH:
                return PreferencesUtil.isIPOEnabled(preferences) && PreferencesUtil.isIPOContactsEnabled(preferences)
                        && contactService.isServiceAvailable() && contactService.getNetworkSearchContactCapability().isAllowed();
            case MESSAGING:
                return PreferencesUtil.isIPOEnabled(preferences) && messagingStatus == Status.OK;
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
        return serviceConfigChecker.isServiceLoginPreferenceSet(ServiceType.IPO_SERVICE);
    }

    @Override
    public boolean isServerConfigured() {
        return serviceConfigChecker.isServiceConfigured(ServiceType.IPO_SERVICE);
    }
}
