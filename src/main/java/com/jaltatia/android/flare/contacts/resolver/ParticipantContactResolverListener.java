/*
 * Receives per-participant resolution results, in addition to the data-change callbacks it
 * inherits.
 */
package com.jaltatia.android.flare.contacts.resolver;

import com.jaltatia.clientservices.contact.Contact;

interface ParticipantContactResolverListener extends ContactsResolverDataChangeListener {
    void onSuccess(String participant, Contact contact);

    void onError(String participant);
}
