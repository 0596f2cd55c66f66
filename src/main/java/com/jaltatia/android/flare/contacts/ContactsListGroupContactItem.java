/*
 * Represents a contact shown inside a group of the contact list. Since one contact can appear
 * under several groups, both the identity check and the contents check compare the group id along
 * with the contact.
 */
package com.jaltatia.android.flare.contacts;

import androidx.annotation.NonNull;

import com.jaltatia.android.flare.presence.ApplicationPresence;
import com.jaltatia.clientservices.contact.Contact;

/**
 * Contact list item that contains a contact and a group and is displayed within a group in Contact list.
 */
public class ContactsListGroupContactItem extends AbstractContactsListContactItem {

    /**
     * hasSameGroup calls equals on this value, so the comparisons expect it to be non-null.
     */
    private final String groupId;

    public ContactsListGroupContactItem(String groupId, @NonNull Contact contact, @NonNull String contactName,
                                        boolean enabled, boolean selected, @NonNull ApplicationPresence contactPresence) {
        super(contact, contactName, enabled, selected, contactPresence);
        this.groupId = groupId;
    }

    @Override
    public ContactListItemType getItemType() {
        return ContactListItemType.TYPE_GROUP_CONTACT;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * Items match only when both are group contact items with equal group ids and the same contact
     * id. For example, one contact listed under groups A and B gives two items that do not match.
     */
    @Override
    public boolean areItemsTheSame(ContactsListItem otherItem) {
        boolean result = false;
        if (otherItem instanceof  ContactsListGroupContactItem) {
            ContactsListGroupContactItem otherGroupContactItem = (ContactsListGroupContactItem) otherItem;
            result = hasSameGroup(otherGroupContactItem) && hasSameContactID(otherGroupContactItem);
        }
        return result;
    }

    /**
     * Uses the superclass's contact property comparison in place of the id check, while still
     * requiring the same group.
     */
    @Override
    public boolean areContentsTheSame(ContactsListItem otherItem) {
        boolean result = false;
        if (otherItem instanceof  ContactsListGroupContactItem) {
            ContactsListGroupContactItem otherGroupContactItem = (ContactsListGroupContactItem) otherItem;
            result = hasSameGroup(otherGroupContactItem) && hasSameContactProperties(otherGroupContactItem);
        }
        return result;
    }

    private boolean hasSameGroup(ContactsListGroupContactItem otherGroupContactItem) {
        return this.groupId.equals(otherGroupContactItem.groupId);
    }
}
