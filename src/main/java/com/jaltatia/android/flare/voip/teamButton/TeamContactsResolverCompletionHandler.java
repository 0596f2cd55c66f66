/*
 * Adapts contact-resolver callbacks to one listener method, so callers handle success and failure
 * in one place: a resolved contact is passed on with its address, and a failed lookup passes null
 * with the same address.
 */
package com.jaltatia.android.flare.voip.teamButton;

import com.jaltatia.android.flare.contacts.resolver.ContactsResolverCompletionHandler;
import com.jaltatia.clientservices.contact.Contact;

/**
 * Forwards contact resolution results to a {@link ContactsResolverCompletionHandlerListener};
 * a failed resolution is reported with a {@code null} contact.
 */
class TeamContactsResolverCompletionHandler implements ContactsResolverCompletionHandler {
    private ContactsResolverCompletionHandlerListener resolverListener;

    public TeamContactsResolverCompletionHandler(ContactsResolverCompletionHandlerListener resolverListener) {
        this.resolverListener = resolverListener;
    }

    interface ContactsResolverCompletionHandlerListener {
        void onContactsResolverCompletion(Contact contact,String address);
    }

    @Override
    public void onContactResolvingSucceeded(Contact contact, String address) {
        resolverListener.onContactsResolverCompletion(contact, address);
    }

    @Override
    public void onContactResolvingFailed(String address) {
        // Null marks the failure, so the listener must check the contact before using it.
        resolverListener.onContactsResolverCompletion(null, address);
    }
}
