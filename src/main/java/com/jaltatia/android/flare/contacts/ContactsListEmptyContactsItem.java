package com.jaltatia.android.flare.contacts;

/**
 * Placeholder row shown when the contact list is empty. It carries no data.
 */
public class ContactsListEmptyContactsItem implements ContactsListItem {

    @Override
    public ContactListItemType getItemType() {
        return ContactListItemType.TYPE_EMPTY_CONTACT_LIST;
    }

    /**
     * Any two {@link ContactsListEmptyContactsItem}s are treated as the same item.
     */
    @Override
    public boolean areItemsTheSame(ContactsListItem item) {
        return item instanceof ContactsListEmptyContactsItem;
    }

    /**
     * {@link ContactsListEmptyContactsItem} has no state, so its contents never change.
     */
    @Override
    public boolean areContentsTheSame(ContactsListItem item) {
        return item instanceof ContactsListEmptyContactsItem;
    }
}
