package com.jaltatia.android.flare.contacts.search;

/**
 * Callback interface used to notify about actions performed by user on items in search results
 */
public interface UnifiedContactsSearchResultsCallback {
    /**
     * Action performed by user on search item.
     * Callback should be implemented to perform desired action with selected phone number
     *
     * @param phoneNumber number selected in search result item
     * @param isVideo     true if call to be started as video, false for audio
     */
    void onCallMake(String phoneNumber, boolean isVideo);

    /**
     * Action performed by user on search item.
     * Callback should be implemented to perform desired action with selected phone number
     *
     * @param phoneNumber number selected in search result item
     */
    void onNumberPicked(String phoneNumber);
}
