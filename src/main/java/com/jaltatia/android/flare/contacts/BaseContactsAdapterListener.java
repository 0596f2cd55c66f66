/*
 * Extends the contact service listener with batch callbacks for added, updated and deleted
 * contacts, each receiving a list of Contact or a subtype.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactServiceListener;

import java.util.List;

/**
 * Interface for listening to add, update, delete contact events
 */
public interface BaseContactsAdapterListener extends ContactServiceListener {

    void onContactsAdded(List<? extends Contact> contacts);

    void onContactsUpdated(List<? extends Contact> contacts);

    void onContactsDeleted(List<? extends Contact> contacts);
}
