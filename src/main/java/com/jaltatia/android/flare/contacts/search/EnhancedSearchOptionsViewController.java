/*
 * Keeps the search toolbar's details buttons in step with network contact search capabilities. The
 * constructor registers this object with capabilities, and unregisterAsCapabilityChangedListener
 * must be called to stop the callbacks. When a change includes NETWORK_CONTACT_SEARCH, an update
 * is posted to the UI thread. The update passes the search-bar flag and whether search by
 * department or location is allowed to the toolbar layout.
 */
package com.jaltatia.android.flare.contacts.search;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.util.ThreadUtil;

import java.util.Set;

/**
 * Responsible only for listening for capability change.
 */
public class EnhancedSearchOptionsViewController implements CapabilitiesChangedListener {

    private final ContactsManager contactsManager;
    private final Capabilities capabilities;
    private final UnifiedContactsSearchToolbarLayout searchToolbarLayout;

    public EnhancedSearchOptionsViewController(ContactsManager contactsManager, Capabilities capabilities, UnifiedContactsSearchToolbarLayout searchToolbarLayout) {
        this.contactsManager = contactsManager;
        this.capabilities = capabilities;
        this.searchToolbarLayout = searchToolbarLayout;

        // From this point capabilities holds a reference to this controller until it is
        // unregistered.
        capabilities.addCapabilityChangedListener(this);
    }

    /**
     * @return Is Enhanced Contacts search capability allowed
     */
    private boolean isEnhancedContactSearchCapabilityAllowed() {
        // The result is true if either the department or the location search capability is
        // allowed, and false only when both are disallowed.
        return contactsManager.getNetworkContactSearchByDepartmentCapability().isAllowed()
                || contactsManager.getNetworkContactSearchByLocationCapability().isAllowed();
    }

    /**
     * Enables or disables the search toolbar's details buttons.
     */
    void updateEnhancedSearchOptions(final boolean isSearchBarEnabled) {
        searchToolbarLayout.enableOrDisableDetailsButtons(isSearchBarEnabled, isEnhancedContactSearchCapabilityAllowed());
    }

    void unregisterAsCapabilityChangedListener() {
        capabilities.removeCapabilityChangedListener(this);
    }

    @Override
    public void capabilitiesChanged(Server.ServerType serverType, Set<Capabilities.Capability> serviceCapabilityChanges, boolean overall) {
        // Changes to any other capability are ignored; serverType and overall are not used.
        if (serviceCapabilityChanges.contains(Capabilities.Capability.NETWORK_CONTACT_SEARCH)) {
            // The toolbar is a view and is updated on the UI thread. The search bar is always
            // reported as enabled here, whatever its state was before.
            ThreadUtil.runOnUiThread(() -> updateEnhancedSearchOptions(true));
        }
    }

    void onRestoreView() {
        // Passes the restore straight to the toolbar layout.
        searchToolbarLayout.onRestoreView();
    }

}
