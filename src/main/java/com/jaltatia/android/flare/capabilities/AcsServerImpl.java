/*
 * Reports the ACS contact server's state and its one capability, network contact search, by
 * reading the ACS-enabled preference and querying ContactService. A listener added to
 * ContactService at injection time passes each capability change from that service on to this
 * object's own listeners, with the full capability set. isServiceAvailable needs only the
 * preference, while can(NETWORK_CONTACT_SEARCH) also needs the service up and network search
 * allowed.
 */
package com.jaltatia.android.flare.capabilities;

import com.jaltatia.android.flare.contacts.listeners.BaseContactServiceListener;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.contact.ContactService;
import com.jaltatia.clientservices.contact.ContactServiceListener;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * Handles information about status of ACS server and capabilities provided by this server.
 * It contains one way dependency on ContactService.
 */
public class AcsServerImpl extends AbstractServer {

    @Inject
    protected ContactService contactService;

    private final Set<Capabilities.Capability> capabilities = EnumSet.of(
            Capabilities.Capability.NETWORK_CONTACT_SEARCH
            );

    /**
     * Built during construction, before registerForEvents runs, so that method always has this
     * listener object to register.
     */
    private final ContactServiceListener contactServiceListener = new BaseContactServiceListener() {
        @Override
        public void onContactServiceCapabilitiesChanged() {
            AcsServerImpl.this.notifyListenersServerChanged();
        }
    };

    @Inject
    public AcsServerImpl() {
        super(ServerType.ACS);
    }

    /**
     * The class carries no singleton scope, so every injected instance adds its own listener to
     * contactService.
     */
    @Inject
    protected void registerForEvents() {
        contactService.addListener(contactServiceListener);
    }

    @Override
    protected boolean isServiceAvailable() {
        return isEnabled();
    }

    @Override
    public boolean can(Capabilities.Capability capability) {
        switch (capability) {
            case NETWORK_CONTACT_SEARCH:
                // Example: ACS enabled but ContactService unavailable gives false here while
                // isServiceAvailable reports true.
                return isEnabled() && isNetworkContactSearchAllowed();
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
        return serviceConfigChecker.isServiceLoginPreferenceSet(ServiceType.ACS_SERVICE);
    }

    @Override
    public boolean isServerConfigured() {
        return serviceConfigChecker.isServiceConfigured(ServiceType.ACS_SERVICE);
    }

    private boolean isEnabled() {
        return PreferencesUtil.isACSEnabled(preferences);
    }

    private boolean isNetworkContactSearchAllowed() {
        // Short-circuits, so the network search capability is not fetched while the service is
        // unavailable.
        return contactService.isServiceAvailable() && contactService.getNetworkSearchContactCapability().isAllowed();
    }

}
