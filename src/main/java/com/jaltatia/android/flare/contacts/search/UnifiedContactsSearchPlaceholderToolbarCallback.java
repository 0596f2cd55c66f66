package com.jaltatia.android.flare.contacts.search;

/**
 * Defines interface to notify about events related to Contacts Search View (UnifiedContactsSearchPlaceholderToolbarLayout).
 */

public interface UnifiedContactsSearchPlaceholderToolbarCallback {
    /**
     * Called when the search view of the UnifiedContactsSearchPlaceholderToolbarLayout was clicked.
     */
    void onContactsSearchViewClicked();
}
