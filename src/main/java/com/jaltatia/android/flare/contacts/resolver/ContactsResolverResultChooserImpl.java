package com.jaltatia.android.flare.contacts.resolver;

import android.text.TextUtils;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactSourceType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Class responsible to choose best Contact
 * from contact search results using provided
 * logic.
 */
public class ContactsResolverResultChooserImpl implements ContactsResolverResultChooser {

    /**
     * Order matters: enterprise contacts are tried before local ones, and the first type that
     * yields a result wins.
     */
    private static final ContactSourceType[] CONTACT_SOURCE_TYPE_PRIORITY = new ContactSourceType[] {
            ContactSourceType.ENTERPRISE,
            ContactSourceType.LOCAL
    };

    /**
     * With several matches of one source type, a result is returned only when the phone number has
     * at least this many characters.
     */
    private static final int SEARCH_STRING_MINIMUM_LENGTH = 10;

    private final ContactFormatter contactFormatter;

    @Inject
    public ContactsResolverResultChooserImpl(ContactFormatter contactFormatter) {
        this.contactFormatter = contactFormatter;
    }

    @Override
    public Contact getResult(Collection<Contact> searchResults, String phoneNumber) {
        if (searchResults.isEmpty()) {
            return null;
        }

        if (searchResults.size() == 1) {
            return searchResults.iterator().next();
        }

        for (ContactSourceType contactSourceType : CONTACT_SOURCE_TYPE_PRIORITY) {
            Contact preferredResult = getPreferredResult(getContactsByType(searchResults, contactSourceType),
                    phoneNumber);
            if (preferredResult != null) {
                return preferredResult;
            }
        }
        return null;
    }

    /**
     * Returns all contacts of given type
     * @param searchResults      contacts collection
     * @param contactSourceType  contact type
     * @return contacts  contacts collection
     */
    private static Collection<Contact> getContactsByType(Collection<Contact> searchResults, ContactSourceType contactSourceType) {
        // Keeps the original iteration order; contacts with null sources are dropped.
        List<Contact> contacts = new ArrayList<>(searchResults.size());
        for (Contact contact : searchResults) {
            Set<ContactSourceType> contactSources = contact.getContactSources();
            if (contactSources != null && contactSources.contains(contactSourceType)) {
                contacts.add(contact);
            }
        }
        return contacts;
    }

    /**
     * searchKey must be non-null once two or more candidates remain. For example, "5551234" has 7
     * characters, fewer than 10, so null is returned.
     */
    private Contact getPreferredResult(Collection<Contact> searchResults, String searchKey) {
        if (searchResults.isEmpty()) {
            return null;
        }
        if (searchResults.size() == 1) {
            return searchResults.iterator().next();
        }
        if (searchKey.length() < SEARCH_STRING_MINIMUM_LENGTH) {
            return null;
        }
        if (!lastNamesMatch(searchResults)) {
            return null;
        }
        // Last names agree, so the first contact in iteration order is returned.
        return searchResults.iterator().next();
    }

    /**
     * Checks whether the given contacts share the same last name.
     * Leading contacts without a last name are skipped until one is found.
     * @param searchResults   contacts collection to check
     * @return  true if no differing last name was found, false otherwise
     */
    private boolean lastNamesMatch(Collection<Contact> searchResults) {
        String lastName = null;
        for (Contact contact : searchResults) {
            // While lastName is still null, each contact's name replaces it, so leading contacts
            // without a last name are skipped.
            if (lastName == null) {
                lastName = contactFormatter.getLastName(contact);
                continue;
            }
            if (!TextUtils.equals(lastName, contactFormatter.getLastName(contact))) {
                return false;
            }

        }
        return true;
    }
}
