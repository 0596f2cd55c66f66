package com.jaltatia.android.flare.contacts.model;

import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactGroup;

import java.util.Collection;

/**
 * <p>
 * Interface for managing listeners that may be notified about contacts data changes.
 * </p>
 *
 */
public interface ContactDataSetChangeNotifier {

    /**
     * Adding an already-registered listener has no effect in the shown implementation, since
     * listeners are held in a set.
     */
    void addContactDataSetChangeListener(ContactDataSetChangeListener contactDataSetChangeListener);

    void removeContactDataSetChangeListener(ContactDataSetChangeListener contactDataSetChangeListener);

    /**
     * Broadcasts change of contacts data, indicating changes that have been made and contact source.
     * Notifications are regarding collections of contacts.
     * @param changeType type of change.
     * @param contactsSource source of the change.
     * @param affectedContacts collection of contacts that changed.
     */
    void broadcastContactsChanged(DataCollectionChangeType changeType, ContactsSource contactsSource, Collection<? extends Contact> affectedContacts);

    /**
     * Broadcasts change of contact groups data, indicating changes that have been made and contact source.
     * Notifications are regarding collections of contact groups.
     * @param changeType type of change.
     * @param contactsSource source of the change.
     * @param affectedContactGroups collection of contact groups that changed.
     */
    void broadcastContactGroupsChanged(DataCollectionChangeType changeType, ContactsSource contactsSource, Collection<? extends ContactGroup> affectedContactGroups);

}
