package com.jaltatia.android.flare.presence;

import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.presence.PresenceSubscriptionListener;

/**
 * Null Pattern implementation of {@link BuddyPresenceManager}. When presence is disabled or not available
 * this class is used instead of the real implementation.
 */
public class NullBuddyPresenceDelegate implements BuddyPresenceManager {

    @Override
    public void requestPresenceUpdates(Contact contact, PresenceSubscriptionListener listener) {

    }

    @Override
    public void removePresenceListener(Contact contact, PresenceSubscriptionListener listener) {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * No contact type is supported, so callers never treat a contact as presence-capable.
     */
    @Override
    public boolean isSupportedContactType(Contact contact) {
        return false;
    }

    @Override
    public boolean isSupportedContactTypeForContactDetails(Contact contact) {
        return false;
    }

    @Override
    public boolean isPresenceAvailable(Contact contact) {
        return false;
    }

    @Override
    public void requestPresenceUpdatesForSearchResult(Contact contact, PresenceSubscriptionListener listener) {

    }

}
