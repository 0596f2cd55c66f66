/*
 * Keeps a set of contact data listeners and delivers each broadcast to them on the Android main
 * thread. The broadcast methods only post a task to a main-looper Handler and return at once. The
 * task reads the current listener set when it runs, so a listener added or removed between posting
 * and running is included or skipped accordingly. Tasks from one handler run in the order they
 * were posted.
 */
package com.jaltatia.android.flare.contacts.model;

import android.os.Handler;
import android.os.Looper;

import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactGroup;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * <p>
 * Implementation of ContactDataSetChangeNotifier; listeners are notified on the main thread.
 * </p>
 *
 */
@Singleton
public class ContactDataSetChangeNotifierImpl implements ContactDataSetChangeNotifier {

    private final Logger log = LoggerFactory.getLogger(ContactDataSetChangeNotifierImpl.class);
    /**
     * Bound to the main looper at construction, so this object can be created on any thread.
     */
    private final Handler mainUIHandler = new Handler(Looper.getMainLooper());

    /**
     * CopyOnWriteArraySet lets listeners be added or removed from any thread, even during
     * delivery, and it ignores duplicate registrations.
     */
    private final Set<ContactDataSetChangeListener> listeners = new CopyOnWriteArraySet<>();


    @Inject
    ContactDataSetChangeNotifierImpl() {
    }

    @Override
    public void addContactDataSetChangeListener(ContactDataSetChangeListener contactDataSetChangeListener) {
        listeners.add(contactDataSetChangeListener);
    }

    @Override
    public void removeContactDataSetChangeListener(ContactDataSetChangeListener contactDataSetChangeListener) {
        listeners.remove(contactDataSetChangeListener);
    }

    @Override
    public void broadcastContactsChanged(final DataCollectionChangeType changeType, final ContactsSource contactsSource, final Collection<? extends Contact> affectedContacts) {
        mainUIHandler.post(new Runnable() {
            @Override
            public void run() {
                // affectedContacts must be non-null, because size() is called here on the main
                // thread after the caller has already returned.
                log.debug("broadcastContactsChanged, changeType: {}, contactsSource: {}, size: {}", changeType, contactsSource, affectedContacts.size());
                for (ContactDataSetChangeListener listener : listeners) {
                    listener.onContactCollectionChanged(changeType, contactsSource, affectedContacts);
                }
            }
        });
    }

    @Override
    public void broadcastContactGroupsChanged(final DataCollectionChangeType changeType, final ContactsSource contactsSource, final Collection<? extends ContactGroup> affectedContactGroups) {
        mainUIHandler.post(new Runnable() {
            @Override
            public void run() {
                // Same timing and delivery order as contact broadcasts; affectedContactGroups must
                // also be non-null.
                log.debug("broadcastContactGroupsChanged, changeType: {}, contactsSource: {}, size: {}", changeType, contactsSource, affectedContactGroups.size());
                for (ContactDataSetChangeListener listener : listeners) {
                    listener.onContactGroupCollectionChanged(changeType, contactsSource, affectedContactGroups);
                }
            }
        });
    }
}
