package com.jaltatia.android.flare.contacts;

/**
 * Placeholder row shown when the group list is empty. It carries no data.
 */
public class ContactsListEmptyGroupItem implements ContactsListItem {

    @Override
    public ContactListItemType getItemType() {
        return ContactListItemType.TYPE_EMPTY_GROUP_LIST;
    }

    /**
     * Any two {@link ContactsListEmptyGroupItem}s are treated as the same item.
     */
    @Override
    public boolean areItemsTheSame(ContactsListItem item) {
        return item instanceof ContactsListEmptyGroupItem;
    }

    /**
     * {@link ContactsListEmptyGroupItem} has no state, so its contents never change.
     */
    @Override
    public boolean areContentsTheSame(ContactsListItem item) {
        return item instanceof ContactsListEmptyGroupItem;
    }
}
