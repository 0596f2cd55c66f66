/*
 * Defines a set of picked contacts with listeners told of additions and removals.
 * getUniqueContactsCollection returns the picks sorted and collapsed by a caller-supplied
 * comparator.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.clientservices.contact.Contact;

import java.util.Comparator;
import java.util.Set;

/**
 * A cache (model) for tracking selected contacts in conjunction with contacts picking.
 */
public interface ContactGroupPickerCache {
    void addListener(ContactGroupPickerCacheListener l);
    void removeListener(ContactGroupPickerCacheListener l);

    void addContact(Contact contact);
    void removeContact(Contact contact);
    void clearCache();
    boolean hasContact(Contact contact);
    Set<Contact> getContacts();
    Set<Contact> getUniqueContactsCollection(Comparator<Contact> orderer);
    int count();
}
