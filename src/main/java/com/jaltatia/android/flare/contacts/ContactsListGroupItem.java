/*
 * Represents a contact group row in the contact list. Identity rests on the group object alone,
 * while contents also compare the label and the expanded flag. Expanding or collapsing a group
 * therefore keeps the same item but counts as changed contents.
 */
package com.jaltatia.android.flare.contacts;

import androidx.annotation.NonNull;

import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.clientservices.contact.ContactGroup;

/**
 * List item with ContactGroup.
 */
public class ContactsListGroupItem implements ContactsListItem {

    /**
     * Not marked non-null, but getName and both comparisons dereference it.
     */
    private final ContactGroup contactGroup;

    private final String label;

    private final boolean expanded;

    public ContactsListGroupItem(ContactGroup contactGroup, @NonNull String label, boolean expanded) {
        this.contactGroup = contactGroup;
        this.label = label;
        this.expanded = expanded;
    }

    @Override
    public ContactListItemType getItemType() {
        return ContactListItemType.TYPE_GROUP;
    }

    public ContactGroup getContactGroup() {
        return contactGroup;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Read from the group itself, independently of the label passed to the constructor.
     */
    public String getName() {
        return contactGroup.getName();
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public boolean areItemsTheSame(ContactsListItem otherItem) {
        return otherItem instanceof  ContactsListGroupItem &&
                this.contactGroup.equals(((ContactsListGroupItem)otherItem).contactGroup);
    }

    @Override
    public boolean areContentsTheSame(ContactsListItem otherItem) {
        boolean result = false;
        if (otherItem instanceof  ContactsListGroupItem) {
            ContactsListGroupItem otherGroupItem = (ContactsListGroupItem) otherItem;
            result = this.contactGroup.equals(otherGroupItem.contactGroup) &&
                    this.label.equals(otherGroupItem.label) &&
                    this.expanded == otherGroupItem.expanded;
        }
        return result;
    }

    /**
     * Object identity plus label, so two items with the same label can still be told apart in the
     * text.
     */
    @Override
    public String toString() {
        return ObjectUtil.getObjectIdentity(this) + ": " + label;
    }
}
