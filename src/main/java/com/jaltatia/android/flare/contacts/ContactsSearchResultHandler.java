package com.jaltatia.android.flare.contacts;

/**
 * Callbacks for events that can occur as result of a contact search.
 */

public interface ContactsSearchResultHandler {
    /**
     * Called when query for contacts was completed.
     */
    void onSearchCompleted(int contactCount, String query);

    /**
     * Called when query for contacts was cancelled.
     */
    void onSearchCancelled();

    /**
     * Called when query started
     */
    void onSearchStarted();

    /**
     * errorId identifies the failure for the handler.
     */
    void onSearchError(int errorId);
}
