/*
 * Common interface for every row type in the contact list. It gives each row a type and two
 * comparisons: whether two rows are the same item and whether their shown contents are equal.
 */
package com.jaltatia.android.flare.contacts;

public interface ContactsListItem {
    public ContactListItemType getItemType();

    boolean areItemsTheSame(ContactsListItem otherItem);

    boolean areContentsTheSame(ContactsListItem otherItem);

    /**
     * Enum to specify all possible list item types.
     */
    public enum ContactListItemType {
        TYPE_HEADER, TYPE_GROUP, TYPE_GROUP_CONTACT, TYPE_CONTACT, TYPE_ADD_GROUP, TYPE_EMPTY_GROUP_LIST, TYPE_EMPTY_CONTACT_LIST, OTHER ;
            /**
             * Maps an int back to a constant. The cases follow declaration order, so reordering
             * the constants means this switch must be updated; 7, negative values or larger values
             * all give OTHER.
             */
            public static ContactListItemType getContactListItemTypeByOrdinal(int ordinal) {
                switch (ordinal) {
                    case 0:
                        return TYPE_HEADER;
                    case 1:
                        return TYPE_GROUP;
                    case 2:
                        return TYPE_GROUP_CONTACT;
                    case 3:
                        return TYPE_CONTACT;
                    case 4:
                        return TYPE_ADD_GROUP;
                    case 5:
                        return TYPE_EMPTY_GROUP_LIST;
                    case 6:
                        return TYPE_EMPTY_CONTACT_LIST;
                    default:
                        return OTHER;
                }
            }
    }
}
