/*
 * Callback contract for contact and contact-group collection changes, where each call carries the
 * change type, the source and the affected items.
 */
package com.jaltatia.android.flare.contacts.model;

import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactGroup;

import java.util.Collection;

/**
 * <p>
 * Listener registered to receive notifications about changes on contacts data (add/delete contacts).
 * </p>
 *
 */
public interface ContactDataSetChangeListener {

    /**
     * ContactDataSetChangeNotifierImpl invokes this from a task posted to the main thread, after
     * the broadcast call has already returned.
     */
    void onContactCollectionChanged(DataCollectionChangeType changeType, ContactsSource contactsSource, Collection<? extends Contact> affectedContacts);

    void onContactGroupCollectionChanged(DataCollectionChangeType changeType, ContactsSource contactsSource, Collection<? extends ContactGroup> affectedContactGroups);

}
