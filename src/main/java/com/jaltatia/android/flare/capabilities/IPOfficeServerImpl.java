/*
 * Tracks whether the IP Office server is usable and which of its two capabilities, network contact
 * search and messaging, can be used right now. Directory search is recomputed on each can call
 * from preferences and the ContactService, while messaging follows the last status pushed in
 * through notifyListenersServerChanged(Status). Changes in either source are passed on to the
 * server's listeners. A separate set of credential listeners hears when the stored portal user
 * name preference changes.
 */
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
 * the one-X Portal messaging, whose registration manager reports its status here. Listeners of the
 * portal credentials are told when the portal user name is stored.
 */
public class IPOfficeServerImpl extends AbstractServer implements MessagingServer, SharedPreferences.OnSharedPreferenceChangeListener {

    @Inject
    protected ContactService contactService;

    /**
     * Fixed list of what this server can offer at all; can() decides which of them work at the
     * moment.
     */
    private final Set<Capabilities.Capability> capabilities = EnumSet.of(
            Capabilities.Capability.NETWORK_CONTACT_SEARCH,
            Capabilities.Capability.MESSAGING
    );

    /**
     * Any change in the contact service's capabilities may change the NETWORK_CONTACT_SEARCH
     * answer, so it is forwarded as a general server change.
     */
    private final ContactServiceListener contactServiceListener = new BaseContactServiceListener() {
        @Override
        public void onContactServiceCapabilitiesChanged() {
            IPOfficeServerImpl.this.notifyListenersServerChanged();
        }
    };

    /**
     * Iteration runs over a snapshot, so a listener added while listeners are being told does not
     * disturb the loop; adding the same listener twice keeps one copy.
     */
    private final Set<IPOCredentialProvidedListener> resourceListeners = new CopyOnWriteArraySet<>();

    /**
     * Starts DISABLED, so can(MESSAGING) is false until the registration manager reports OK.
     */
    private Status messagingStatus = Status.DISABLED;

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
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    public void addResourceListener(IPOCredentialProvidedListener listener) {
        resourceListeners.add(listener);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The constant is on the left so a null key is ignored rather than throwing; changes to
        // every other key are ignored too.
        if ("prefs_onex_portal_pusername".equals(key)) {
            for (IPOCredentialProvidedListener listener : resourceListeners) {
                listener.onCredentialProvided();
            }
        }
    }

    /**
     * Stores the portal messaging status, then tells listeners that messaging changed.
     */
    @Override
    public void notifyListenersServerChanged(Status status) {
        messagingStatus = status;
        // For example, status OK sends MESSAGING with true, and any other status sends false and
        // makes can(MESSAGING) false from then on.
        notifyListenersServerChanged(EnumSet.of(Capabilities.Capability.MESSAGING), messagingStatus == Status.OK);
    }

    @Override
    protected boolean isServiceAvailable() {
        return PreferencesUtil.isIPOEnabled(preferences);
    }

    @Override
    public boolean can(Capabilities.Capability capability) {
        switch (capability) {
            case NETWORK_CONTACT_SEARCH:
                // All four checks must pass, in this order; with IP Office enabled but its
                // contacts off, the result is false and the contact service is not asked.
                return PreferencesUtil.isIPOEnabled(preferences) && PreferencesUtil.isIPOContactsEnabled(preferences)
                        && contactService.isServiceAvailable() && contactService.getNetworkSearchContactCapability().isAllowed();
            case MESSAGING:
                return messagingStatus == Status.OK;
            default:
                // Capabilities outside the two this server handles are never available here.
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
