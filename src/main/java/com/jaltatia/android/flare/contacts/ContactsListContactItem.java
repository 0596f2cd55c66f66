/*
 * Represents a contact row in the contacts list, built from a Contact with its display name,
 * isFavorite and showPresenceOnly flags and presence. All of these are passed unchanged to
 * AbstractContactsListContactItem. It reports TYPE_CONTACT. Identity is judged by hasSameContactID
 * and content by hasSameContactProperties, and only after the other item's type matches.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.presence.ApplicationPresence;
import com.jaltatia.clientservices.contact.Contact;

public class ContactsListContactItem extends AbstractContactsListContactItem {

    public ContactsListContactItem(Contact contact,
                                   String displayName,
                                   boolean isFavorite,
                                   boolean showPresenceOnly,
                                   ApplicationPresence contactPresence) {
        super(contact, displayName, isFavorite, showPresenceOnly, contactPresence);
    }

    @Override
    public ContactListItemType getItemType() {
        return ContactListItemType.TYPE_CONTACT;
    }

    @Override
    public boolean areItemsTheSame(ContactsListItem item) {
        // The instanceof check guards the cast. A row of another type, or a null argument, fails
        // it and returns false.
        return item instanceof ContactsListContactItem && hasSameContactID((ContactsListContactItem)item);
    }

    @Override
    public boolean areContentsTheSame(ContactsListItem item) {
        return item instanceof ContactsListContactItem && hasSameContactProperties((ContactsListContactItem)item);
    }
}
