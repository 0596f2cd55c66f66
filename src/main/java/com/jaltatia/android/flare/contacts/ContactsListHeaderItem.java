/*
 * Represents a section header row, either for groups or for contacts. Identity depends only on the
 * header type, so two headers of the same type count as the same item even with different labels.
 * Contents also compare the label and the expanded state.
 */
package com.jaltatia.android.flare.contacts;

import androidx.annotation.NonNull;

import com.jaltatia.android.flare.util.ObjectUtil;

/**
 * List item as group header.
 */
public class ContactsListHeaderItem implements ContactsListItem {

    /**
     * The two sections a header can introduce; the type is the header's whole identity.
     */
    public enum ContactsListHeaderItemType {HEADER_ITEM_TYPE_GROUP, HEADER_ITEM_TYPE_CONTACTS};

    private final ContactsListHeaderItemType headerType;

    private final String label;

    private final boolean expanded;

    public ContactsListHeaderItem(ContactsListHeaderItemType  headerType, @NonNull String label, boolean expanded){
        this.headerType = headerType;
        this.label = label;
        this.expanded = expanded;
    }

    public ContactsListHeaderItemType getHeaderType() {
        return this.headerType;
    }

    @Override
    public ContactListItemType getItemType() {
        return ContactListItemType.TYPE_HEADER;
    }

    public String getLabel() {
        return label;
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public boolean areItemsTheSame(ContactsListItem otherItem) {
        return otherItem instanceof ContactsListHeaderItem &&
                this.headerType == ((ContactsListHeaderItem) otherItem).headerType;
    }

    /**
     * The same type is required first; a changed label or a toggled expanded flag then marks the
     * contents as changed while the item stays the same.
     */
    @Override
    public boolean areContentsTheSame(ContactsListItem otherItem) {
        boolean result = false;
        if (otherItem instanceof  ContactsListHeaderItem) {
            ContactsListHeaderItem otherHeaderItem = (ContactsListHeaderItem) otherItem;
            result = this.headerType == otherHeaderItem.headerType &&
                    this.label.equals(otherHeaderItem.label) &&
                    this.expanded == otherHeaderItem.expanded;
        }
        return result;
    }

    /**
     * Same format as the group item: object identity, then the label.
     */
    @Override
    public String toString() {
        return ObjectUtil.getObjectIdentity(this) + ": " + label;
    }
}
