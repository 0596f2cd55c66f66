package com.jaltatia.android.flare.contacts.search.providers;

import com.jaltatia.android.flare.contacts.search.UnifiedSearchItemType;
import com.jaltatia.android.flare.contacts.search.UnifiedSearchResult;
import com.jaltatia.clientservices.contact.Contact;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Base of the search providers: iterating a provider gives one row per found contact, or a
 * single placeholder row (an error row when the search failed, else an empty-result row) when
 * nothing was found.
 */
public abstract class AbstractSearchListProvider<T extends Contact> implements SearchListProvider<T> {

    /**
     * The iterator runs over a snapshot, so results arriving during iteration do not disturb it.
     */
    @Override
    public Iterator<UnifiedSearchResult<T>> iterator() {
        final Collection<T> contacts = getContacts();
        final List<UnifiedSearchResult<T>> results = new ArrayList<>(contacts.isEmpty() ? 1 : contacts.size());
        if (contacts.isEmpty()) {
            results.add(hasErrorOccurred()
                    ? new UnifiedSearchResult<T>(UnifiedSearchItemType.SEARCH_ERROR)
                    : new UnifiedSearchResult<T>());
        } else {
            for (T contact : contacts) {
                results.add(new UnifiedSearchResult<>(contact));
            }
        }
        return results.iterator();
    }

    /**
     * @return the contacts found by the last search, never null
     */
    protected abstract Collection<T> getContacts();

    /**
     * @return true if the last search failed
     */
    protected abstract boolean hasErrorOccurred();
}
