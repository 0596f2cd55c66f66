package com.jaltatia.android.flare.contacts;

import java.util.List;

/**
 * Interface to listen for available contacts source changes.
 */
public interface ContactsSourcesChangeListener {

    /**
     * Called when the list of available contacts sources
     * changes. This callback is called with a new
     * copy of the list of sources.
     *
     * @param contactsSources the new list of contacts sources.
     */
    void onAvailableContactsSourcesChanged(List<ContactsSource> contactsSources);

}
