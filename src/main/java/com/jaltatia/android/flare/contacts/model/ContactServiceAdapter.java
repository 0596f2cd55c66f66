package com.jaltatia.android.flare.contacts.model;

import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactGroup;
import com.jaltatia.clientservices.contact.ContactService;

import java.util.Collection;

/**
 * <p>
 * An adapter to the SDK's contact service. Additionally it provides functionality that the SDK level
 * ContactService doesn't offer like finding a contact in an internal list.
 * </p>
 *
 */
public interface ContactServiceAdapter extends ContactService {

    /**
     * Return the number of known contacts.
     */
    int size();

    /**
     * Returns a collection all known contacts.
     * @return a collection of all known contacts.
     */
    Collection<Contact> getContacts(ContactsSource contactsSource);

    /**
     * Returns the contact groups of the given source.
     */
    Collection<ContactGroup> getContactGroups(ContactsSource contactsSource);

    /**
     * Return the groups for 'contact'
     */
    Collection<ContactGroup> getGroupsForContact(ContactsSource contactsSource, Contact contact);

    /**
     * Find a contact by ID.
     * @param uuid of the contact to find
     * @return the found contact or null.
     */
    Contact findContactByID(String uuid);

    /**
     * Searches for a contact group by display name.
     * @return the contact group with the specified display name, can be null
     */
    ContactGroup getContactGroupByName(ContactsSource contactsSource, String displayName);

}
