package com.jaltatia.android.flare.contacts;

/**
 * List row that offers adding a group. It has no data, so all instances are interchangeable.
 */
public class ContactsListAddGroupItem implements ContactsListItem {

    @Override
    public ContactListItemType getItemType() {
        return ContactListItemType.TYPE_ADD_GROUP;
    }

    /**
     * Any two {@link ContactsListAddGroupItem}s are treated as the same item.
     */
    @Override
    public boolean areItemsTheSame(ContactsListItem item) {
        return item instanceof ContactsListAddGroupItem;
    }

    /**
     * {@link ContactsListAddGroupItem} has no state, so its contents never change.
     */
    @Override
    public boolean areContentsTheSame(ContactsListItem item) {
        return item instanceof ContactsListAddGroupItem;
    }
}
