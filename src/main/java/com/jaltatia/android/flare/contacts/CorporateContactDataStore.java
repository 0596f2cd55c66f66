package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.contacts.model.ContactServiceAdapter;

import java.util.Collection;
import java.util.List;

/**
 * Interface for Contact model which caches the contacts obtained from
 * multiple service providers.
 */
public interface CorporateContactDataStore extends ContactServiceAdapter {

    /**
     * Enum used to categorize the type of the {@link ContactServiceAdapter}
     * which is used to fetch the Contacts.
     */
    enum Type {
        /** AMM ACS search */
        AMM,
        /** Search results for Contacts list */
        CONTACTS
    }

    /**
     * Adds a single contact for particular {@link Type}
     *
     * @param contactsItem The contact fetched by the particular
     *                     {@link ContactServiceAdapter}
     * @param contactType   The service provider category which fetched the contact
     *                      which is to be cached.
     */
    void addContactsForSource(ContactsItem contactsItem, Type contactType);

    /**
     * Adds contacts for particular {@link Type}
     *
     * @param contactsItems The contacts fetched by the particular
     *                      {@link ContactServiceAdapter}
     * @param contactType   The service provider category which fetched the contacts
     *                      which is to be cached.
     */
    void addContactsForSource(List<ContactsItem> contactsItems, Type contactType);


    /**
     * Fetches only the contacts cached for the {@link Type}
     *
     * @param contactType the {@link ContactServiceAdapter} type
     * @return contacts available for the provided {@link Type}
     */
    Collection<ContactsItem> searchContacts(Type contactType);

    /**
     * Fetches a contact cached for the {@link Type}
     *
     * @param contactId   the identifier for the contact
     * @param contactType the {@link ContactServiceAdapter} type
     * @return the contact with the given identifier, or null if none is cached
     */
    ContactsItem getItem(String contactId, Type contactType);

    /**
     * Clears only the contacts cached for the {@link Type}
     * @param contactType the {@link ContactServiceAdapter} type
     */
    void clearMap(Type contactType);

}
