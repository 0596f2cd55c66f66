package com.jaltatia.android.flare.contacts.resolver;

import com.jaltatia.clientservices.contact.Contact;

/**
 * Notifies about success and failure of {@link ContactsResolver}'s methods
 */
public interface ContactsResolverCompletionHandler {
    /**
     *
     * @param contact containing queried phone number
     */
    void onContactResolvingSucceeded(Contact contact, String searchString);

    /**
     *
     * @param searchString data used as search query
     */
    void onContactResolvingFailed(String searchString);
}
