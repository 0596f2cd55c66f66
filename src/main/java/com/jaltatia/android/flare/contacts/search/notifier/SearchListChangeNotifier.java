package com.jaltatia.android.flare.contacts.search.notifier;

import com.jaltatia.android.flare.contacts.search.SearchGroupType;

/**
 * Hands search list changes from the search providers on to the registered listeners.
 */
public interface SearchListChangeNotifier {

    void addSearchListChangeListener(SearchListChangeListener listener);

    void removeSearchListChangeListener(SearchListChangeListener listener);

    /**
     * Tells every registered listener that the results of the given group have changed.
     */
    void broadcastSearchListChanged(SearchGroupType searchGroupType);
}
