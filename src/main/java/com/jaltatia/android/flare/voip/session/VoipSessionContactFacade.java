/*
 * Declares the contact operations a VoIP session needs: building a placeholder contact item,
 * matching a number to a contact, running a short-number match for analytics, formatting a caller
 * display name, and resolving an extension through a completion handler that also identifies the
 * request when cancelling it.
 */
package com.jaltatia.android.flare.voip.session;

import com.jaltatia.android.flare.contacts.ContactsItem;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolverCompletionHandler;
import com.jaltatia.clientservices.contact.Contact;

/**
 * Facade that provides VoipSession access to Contact Service and other Contact related code
 */
public interface VoipSessionContactFacade {

    ContactsItem makeDefaultContactItem(String displayName, String displayNumber);

    /**
     * Takes the concrete VoipSessionImpl rather than the VoipSession interface, so a caller
     * holding only the interface type cannot pass its session here.
     */
    void matchContact(VoipSessionImpl voipSession, String displayNumber);

    void matchShortNumbersForAnalytics(final String number);

    String getDisplayNameForCall(VoipSession voipSessionImpl, Contact contact);

    void resolveContactForExtension(String number, ContactsResolverCompletionHandler contactsResolverCompletionHandler);

    void cancelContactResolveRequest(ContactsResolverCompletionHandler contactsResolverCompletionHandler);
}
