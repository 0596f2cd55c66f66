/*
 * Offers a single contact built from the typed search text as the only result. filterItems builds
 * that contact, stores it and adds it to the quick-search cache; getSearchResults returns it in a
 * reused list of at most one item; clearSearch drops it. These methods share the object's lock.
 */
package com.jaltatia.android.flare.contacts.search.providers;

import com.jaltatia.android.flare.contacts.ContactsItem;
import com.jaltatia.android.flare.contacts.QuickSearchContactsCache;
import com.jaltatia.android.flare.contacts.match.ContactMatcherUtil;
import com.jaltatia.android.flare.util.StringUtil;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactSearchRequest;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressType;
import com.jaltatia.clientservices.contact.fields.CsdkContactFieldUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public class NewContactSearchProvider extends AbstractSearchListProvider<Contact> {

    @Inject
    protected QuickSearchContactsCache quickSearchContactsCache;

    /**
     * Last contact built by filterItems, or null once the filter is null or the search is cleared.
     */
    private Contact searchContact = null;

    /**
     * Reused result list holding zero or one contact; each getSearchResults call clears and
     * refills this same object.
     */
    private final List<Contact> contacts = new ArrayList<Contact>(2);

    @Inject
    public NewContactSearchProvider() {
    }

    @Override
    public synchronized void filterItems(ContactSearchRequest filter, int maxInitialPageSize, boolean isFiltering) {
        if (filter != null) {
            // The trimmed text is used for both arguments of the new contact and as its IM
            // address; text that fails the check leaves any earlier contact in place.
            String phoneNumber = filter.getNameSearchString().trim();
            if (StringUtil.isAlphaNumericAddress(phoneNumber)) {
                ContactsItem newContact = ContactMatcherUtil.createEmptyContact(phoneNumber, phoneNumber);
                // A random UUID gives each created contact its own matching address, even when the
                // same text is entered twice.
                newContact.setUniqueAddressForMatching(UUID.randomUUID().toString());
                newContact.setImAddresses(CsdkContactFieldUtil.createContactIMAddressFieldList(Collections.singletonList(CsdkContactFieldUtil.createContactIMAddressField(phoneNumber, ContactEmailAddressType.OTHER))));
                searchContact = newContact;
                quickSearchContactsCache.putContact(newContact);
            }
        } else {
            searchContact = null;
        }
    }

    @Override
    protected synchronized Collection<Contact> getContacts() {
        return getSearchResults();
    }

    @Override
    public synchronized void clearSearch() {
        searchContact = null;
        contacts.clear();
    }

    synchronized Collection<Contact> getSearchResults() {
        contacts.clear();
        final Contact tempSearchContact = searchContact;
        if (tempSearchContact != null) {
            contacts.add(tempSearchContact);
        }
        return contacts;
    }

    @Override
    protected boolean hasErrorOccurred() {
        return false;
    }

    @Override
    public boolean isIncrementalSearchSupported() {
        return false;
    }
}
