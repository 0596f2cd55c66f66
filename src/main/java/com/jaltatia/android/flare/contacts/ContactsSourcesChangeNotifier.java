package com.jaltatia.android.flare.contacts;

import java.util.List;

/**
 * Interface detailing the response to a varying list of contact sources
 * and a change of this list.
 */
public interface ContactsSourcesChangeNotifier {

    /**
     * Returns the list of all contacts sources.  The result is an unmodifiable
     * List so any attempts at modifying it will result in an UnsupportedOperationException.
     *
     * @return the list of all contacts sources.
     */
    List<ContactsSource> getAvailableContactsSources();

    /**
     * Adds a listener that will be notified of changes in available sources.
     *
     * @param contactsSourcesChangeListener the listener.
     */
    void addListener(ContactsSourcesChangeListener contactsSourcesChangeListener);

    /**
     * Removes a listener, preventing it from receiving further notifications.
     *
     * @param contactsSourcesChangeListener the listener.
     */
    void removeListener(ContactsSourcesChangeListener contactsSourcesChangeListener);
}
