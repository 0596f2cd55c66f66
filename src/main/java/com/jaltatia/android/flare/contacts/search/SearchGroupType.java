/*
 * Kinds of group in the unified contact search list.
 */
package com.jaltatia.android.flare.contacts.search;

public enum SearchGroupType {
    HEADERS,
    NEW_CONTACT,
    CONTACTS,
    CORP_CONTACTS,
}
