package com.jaltatia.android.flare.contacts.resolver;

import com.jaltatia.clientservices.contact.Contact;

import java.util.Collection;

/**
 * Contract for class with contacts resolver result
 * choosing logic implemented
 */
public interface ContactsResolverResultChooser {

    /**
     * Choose the Contact from the specified Collection of search results.
     * Returns null if suitable result could not be chosen.
     *
     * @param searchResults the contacts from which contact will be
     * chosen
     * @param phoneNumber phoneNumber used to narrow the search
     * @return chosen Contact instance or null if suitable result
     * could not be found.
     */
    public Contact getResult(Collection<Contact> searchResults, String phoneNumber);
}
