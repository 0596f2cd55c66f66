package com.jaltatia.android.flare.contacts.search;

/**
 * Row in the unified search list that reports which kind of row it is.
 */
interface UnifiedSearchItem {
    UnifiedSearchItemType getType();
}
