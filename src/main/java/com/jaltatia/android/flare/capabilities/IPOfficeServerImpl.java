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
 * Handles information about status of the IP Office server and the capabilities it provides: the
 * search of its directory (when IP Office contacts are turned on), through the ContactService.
 */
public class IPOfficeServerImpl extends AbstractServer {

    @Inject
    protected ContactService contactService;

    private final Set<Capabilities.Capability> capabilities = EnumSet.of(
            Capabilities.Capability.NETWORK_CONTACT_SEARCH
    );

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
