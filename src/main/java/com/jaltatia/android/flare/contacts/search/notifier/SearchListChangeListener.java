package com.jaltatia.android.flare.contacts.search.notifier;

import com.jaltatia.android.flare.contacts.search.SearchGroupType;

/**
 * Listener told when the results of one search group have changed.
 */
public interface SearchListChangeListener {

    /**
     * Called when the search results of the given group changed (new results arrived or the
     * search failed).
     *
     * @param searchGroupType the group whose results changed
     */
    void onSearchListChanged(SearchGroupType searchGroupType);
}
