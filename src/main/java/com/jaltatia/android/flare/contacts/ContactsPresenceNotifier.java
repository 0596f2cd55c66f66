package com.jaltatia.android.flare.contacts;

import com.jaltatia.onex.hss.shared.objects.PresenceStatus;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The Contact Presence Notifier is used to notify listeners when contact presence changes.
 */
@Singleton
public class ContactsPresenceNotifier {

    /**
     * A set of ContactsPresenceListener listeners
     */
    private final Set<ContactsPresenceListener> contactsPresenceListeners = new CopyOnWriteArraySet<ContactsPresenceListener>();

    /**
     * A single shared instance is provided through Singleton. Listeners registered anywhere in the
     * app therefore receive all notifications from this notifier.
     */
    @Inject
    public ContactsPresenceNotifier() {
    }

    /**
     * addContactsPresenceNotificationListener - Adds contact presence notification listener
     *
     * @param contactsPresenceListener
     */
    public void addContactsPresenceNotificationListener(final ContactsPresenceListener contactsPresenceListener) {
        // The set ignores duplicates, so adding the same listener twice still delivers one
        // callback per notification. A single remove unregisters it completely.
        contactsPresenceListeners.add(contactsPresenceListener);
    }

    /**
     * removeContactsPresenceNotificationListener - removes the contacts presence notification
     * listener
     *
     *
     * @param contactsPresenceListener
     */
    public void removeContactsPresenceNotificationListener(final ContactsPresenceListener contactsPresenceListener) {
        // Removing a listener that was never added has no effect. Removal during a notify loop is
        // allowed, and the loop in progress still reaches that listener.
        contactsPresenceListeners.remove(contactsPresenceListener);
    }

    /**
     * notifyContactsPresenceListenersPresenceChanged - Contacts presence notification to all
     * listener
     *
     *
     * @param presenceStatusList - Presence status list of contact
     */
    public void notifyContactsPresenceListenersPresenceChanged(final List<PresenceStatus> presenceStatusList) {
        // Iterates over a snapshot of the copy-on-write set. Listeners may add or remove
        // themselves inside a callback without causing a ConcurrentModificationException.
        for (final ContactsPresenceListener listener : contactsPresenceListeners) {
            // The same list instance is passed to every listener, so a listener that changes the
            // list affects the listeners called after it.
            listener.contactsPresenceUpdated(presenceStatusList);
        }
    }

    /**
     * notifyContactPresenceListenersPresenceChanged - Contact presence notification
     *
     * @param presenceStatus - Presence status of contact
     */
    public void notifyContactPresenceListenersPresenceChanged(final PresenceStatus presenceStatus) {
        // Callbacks run on the caller's thread in set order. If one listener throws, the listeners
        // after it are not called.
        for (final ContactsPresenceListener listener : contactsPresenceListeners) {
            listener.contactPresenceUpdated(presenceStatus);
        }
    }

}
