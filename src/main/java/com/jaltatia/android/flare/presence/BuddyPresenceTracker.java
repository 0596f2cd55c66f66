/*
 * Keeps a map from each presence listener to the contact it watches, so that subscriptions made
 * through the injected BuddyPresenceManager can be dropped in bulk and set up again later.
 * addPresenceListener records a pair and subscribes it. unregisterAllPresenceListeners detaches
 * every listener but keeps the map, registerAllPresenceListeners replays the map, and clear
 * detaches the listeners and then forgets them. The manager field must be injected before any of
 * these methods run.
 */
package com.jaltatia.android.flare.presence;

import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.presence.PresenceSubscriptionListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

/**
 * This class is used to track presence listeners and their contacts.
 * All tracked listeners can be unregistered at once and registered again later.
 */
public class BuddyPresenceTracker {
    @Inject
    protected BuddyPresenceManager buddyPresenceManager;

    /**
     * Holds one contact per listener, so adding a listener again replaces its contact.
     * ConcurrentHashMap rejects null keys and values, so a null listener or contact passed to
     * addPresenceListener throws NullPointerException.
     */
    private final Map<PresenceSubscriptionListener, Contact> presenceListenersContacts = new ConcurrentHashMap<>();

    @Inject
    public BuddyPresenceTracker() {
    }

    public void removePresenceListener(PresenceSubscriptionListener presenceListener) {
        if (presenceListener != null && presenceListenersContacts.containsKey(presenceListener)) {
            // The manager is told first because the contact needed to unsubscribe is read from the
            // map. A null or unknown listener is ignored.
            buddyPresenceManager.removePresenceListener(presenceListenersContacts.get(presenceListener), presenceListener);
            presenceListenersContacts.remove(presenceListener);
        }
    }

    public void addPresenceListener(Contact contact, PresenceSubscriptionListener presenceListener) {
        Contact previousContact = presenceListenersContacts.put(presenceListener, contact);
        // Compares by reference: if a listener moves from contact A to a different contact object
        // B, it is detached from A first. The same object skips this step and goes straight to
        // setup.
        if (previousContact != null && previousContact != contact) {
            buddyPresenceManager.removePresenceListener(previousContact, presenceListener);
        }
        PresenceUtil.setupPresenceForContact(contact, buddyPresenceManager, presenceListener);
    }

    public void registerAllPresenceListeners() {
        for (Map.Entry<PresenceSubscriptionListener, Contact> listenerContactEntry : presenceListenersContacts.entrySet()) {
            PresenceUtil.setupPresenceForContact(listenerContactEntry.getValue(), buddyPresenceManager, listenerContactEntry.getKey());
        }
    }

    /**
     * Entries stay in the map, so a later registerAllPresenceListeners call restores the same
     * pairs.
     */
    public void unregisterAllPresenceListeners() {
        for (Map.Entry<PresenceSubscriptionListener, Contact> listenerContactEntry : presenceListenersContacts.entrySet()) {
            buddyPresenceManager.removePresenceListener(listenerContactEntry.getValue(), listenerContactEntry.getKey());
        }
    }

    public void clear() {
        unregisterAllPresenceListeners();
        presenceListenersContacts.clear();
    }
}
