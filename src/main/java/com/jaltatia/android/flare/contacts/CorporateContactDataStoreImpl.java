/*
 * In-memory cache of contacts search results that keeps a separate id-to-item map for each Type,
 * AMM and CONTACTS. The add methods put items keyed by getId, so a repeated id replaces the
 * earlier item. Readers look up or list one type's map, and clearMap empties one type without
 * touching the other. The ContactServiceAdapter side answers only from the CONTACTS map: size
 * counts it, findContactByID looks in it and getContacts returns nothing.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.contacts.model.AbstractContactServiceAdapter;
import com.jaltatia.clientservices.contact.Contact;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Concrete implementation of {@link CorporateContactDataStore} which provides Contacts search
 * results from multiple service providers.
 */
@Singleton
public class CorporateContactDataStoreImpl extends AbstractContactServiceAdapter implements CorporateContactDataStore {

    /**
     * Both maps are created in the constructor and never removed, so get(contactType) finds a map
     * for either Type value.
     */
    private final Map<Type, Map<String, ContactsItem>> corpSearchContactsMap = new EnumMap<>(Type.class);

    @Inject
    public CorporateContactDataStoreImpl() {
        corpSearchContactsMap.put(Type.CONTACTS, new HashMap<String, ContactsItem>());
        corpSearchContactsMap.put(Type.AMM, new HashMap<String, ContactsItem>());
    }

    /* (non-Javadoc)
     * @see com.jaltatia.android.flare.contacts.CorporateContactDataStore#addContactsForSource(java.util.List, com.jaltatia.android.flare.contacts.CorporateContactDataStore.Type)
     */
    @Override
    public void addContactsForSource(List<ContactsItem> contactsItems, Type contactType) {
        for (ContactsItem contactsItem : contactsItems) {
            // An item whose id is already cached overwrites the earlier one; an empty list changes
            // nothing.
            corpSearchContactsMap.get(contactType).put(contactsItem.getId(), contactsItem);
        }
    }

    /* (non-Javadoc)
     * @see com.jaltatia.android.flare.contacts.CorporateContactDataStore#addContactsForSource(com.jaltatia.android.flare.contacts.ContactsItem, com.jaltatia.android.flare.contacts.CorporateContactDataStore.Type)
     */
    @Override
    public void addContactsForSource(ContactsItem contactsItem, Type contactType) {
        corpSearchContactsMap.get(contactType).put(contactsItem.getId(), contactsItem);
    }

    /* (non-Javadoc)
     * @see com.jaltatia.android.flare.contacts.CorporateContactDataStore#searchContacts(com.jaltatia.android.flare.contacts.CorporateContactDataStore.Type)
     */
    @Override
    public Collection<ContactsItem> searchContacts(Type contactType) {
        // A read-only view backed by the live map, so later adds and clears show through it.
        return Collections.unmodifiableCollection(corpSearchContactsMap.get(contactType).values());
    }

    /* (non-Javadoc)
     * @see com.jaltatia.android.flare.contacts.CorporateContactDataStore#getContacts(com.jaltatia.android.flare.contacts.ContactsSource)
     */
    @Override
    public Collection<Contact> getContacts(ContactsSource source) {
        // Contacts are not kept per ContactsSource here, so every source yields an empty list.
        return Collections.emptyList(); // NOOP for type
    }

    /* (non-Javadoc)
     * @see com.jaltatia.android.flare.contacts.CorporateContactDataStore#getItem(java.lang.String, com.jaltatia.android.flare.contacts.CorporateContactDataStore.Type)
     */
    @Override
    public ContactsItem getItem(String contactId, Type contactType) {
        // Returns null when the id is not cached for that type.
        return corpSearchContactsMap.get(contactType).get(contactId);
    }

    /* (non-Javadoc)
     * @see com.jaltatia.android.flare.contacts.CorporateContactDataStore#size()
     */
    @Override
    public int size() {
        //Only basing the size on the search list
        return corpSearchContactsMap.get(Type.CONTACTS).size();
    }

    /* (non-Javadoc)
     * @see com.jaltatia.android.flare.contacts.CorporateContactDataStore#clearMap(com.jaltatia.android.flare.contacts.CorporateContactDataStore.Type)
     */
    @Override
    public void clearMap(Type contactType) {
        // Empties only the given type's map; the map object itself stays, so later adds still
        // work.
        corpSearchContactsMap.get(contactType).clear();
    }

    /* (non-Javadoc)
     * @see com.jaltatia.android.flare.contacts.model.ContactServiceAdapter#findContactByID(java.lang.String)
     */
    @Override
    public ContactsItem findContactByID(String contactId) {
        //Only valid from the result list
        return getItem(contactId, Type.CONTACTS);
    }

}
