package com.jaltatia.android.flare.contacts.search;

/**
 * Kinds of row in the unified search list; UnifiedSearchResult defaults to EMPTY_PLACEHOLDER.
 */
public enum UnifiedSearchItemType {
    HEADER, CONTACT, EMPTY_PLACEHOLDER, MORE_CONTACTS_ITEM, SEARCH_ERROR
}
