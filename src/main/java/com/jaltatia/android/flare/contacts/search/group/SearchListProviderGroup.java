/*
 * Base for search result groups backed by a SearchListProvider. filter passes a request to the
 * provider, and updateItems later copies whatever the provider then iterates over into
 * filteredItems. All reads and writes of that list go through one read-write lock, so displaying
 * and refreshing can happen on different threads. Subclasses set the row cap through
 * getMaxChildrenCount, which is also the limit handed to the provider.
 */
package com.jaltatia.android.flare.contacts.search.group;

import com.jaltatia.android.flare.contacts.search.SearchGroupType;
import com.jaltatia.android.flare.contacts.search.SearchListItemsGroup;
import com.jaltatia.android.flare.contacts.search.UnifiedSearchItemType;
import com.jaltatia.android.flare.contacts.search.UnifiedSearchResult;
import com.jaltatia.android.flare.contacts.search.providers.SearchListProvider;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactSearchRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class SearchListProviderGroup<T extends Contact> implements SearchListItemsGroup<UnifiedSearchResult<T>> {
    /**
     * Holds the provider's results as of the last updateItems; it is guarded by listLock.
     */
    protected List<UnifiedSearchResult<T>> filteredItems = new ArrayList<>();
    protected final ReadWriteLock listLock = new ReentrantReadWriteLock();
    protected final SearchListProvider<T> provider;
    /**
     * When false, getChildrenCount reports 0, although filteredItems keeps its items.
     */
    protected boolean visible = true;

    SearchListProviderGroup(SearchListProvider<T> provider){
        this.provider = provider;
    }

    /**
     * The iterator walks a copy taken under the read lock, so later updates do not affect it.
     */
    @Override
    public Iterator<UnifiedSearchResult<T>> iterator() {
        listLock.readLock().lock();
        try {
            return new ArrayList<>(filteredItems).iterator();
        } finally {
            listLock.readLock().unlock();
        }
    }

    @Override
    public int getChildrenCount() {
        listLock.readLock().lock();
        try {
            // Example: with a cap of 50, 80 items give 50 and 12 items give 12.
            return visible ? Math.min(getMaxChildrenCount(), filteredItems.size()) : 0;
        } finally {
            listLock.readLock().unlock();
        }
    }

    @Override
    public UnifiedSearchResult<T> getItemAt(int i) {
        listLock.readLock().lock();
        try {
            // Indexes the full list, not limited by getChildrenCount or visibility; an index past
            // the end throws IndexOutOfBoundsException.
            return filteredItems.get(i);
        } finally {
            listLock.readLock().unlock();
        }
    }

    @Override
    public void filter(ContactSearchRequest contactSearchRequest, boolean isIncrementalSearch) {
        // A null request means reset: the local list is emptied under the write lock and the
        // provider's search is cleared as well.
        if (contactSearchRequest == null) {

            listLock.writeLock().lock();
            try {
                filteredItems.clear();
            } finally {
                listLock.writeLock().unlock();
            }
            provider.clearSearch();
        } else {
            // Passes the cap so the provider can limit its own results; filteredItems does not
            // change until updateItems copies them in.
            provider.filterItems(contactSearchRequest, getMaxChildrenCount(), isIncrementalSearch);
        }
    }

    @Override
    public int getSearchResultCount() {
        // Taken under the read lock, so the count and the placeholder check see the same
        // snapshot.
        listLock.readLock().lock();
        try {
            final int childrenCount = getChildrenCount();
            // The read lock is reentrant, so getChildrenCount taking it again does not block; a
            // single row that is the EMPTY_PLACEHOLDER gives 0, while a single real result gives
            // 1.
            return childrenCount == 1 && filteredItems.get(0).getType() == UnifiedSearchItemType.EMPTY_PLACEHOLDER ? 0 : childrenCount;
        } finally {
            listLock.readLock().unlock();
        }
    }

    @Override
    public void setVisibility(SearchGroupType groupType, boolean isVisible) {
        // groupType is ignored, so the flag applies to the whole group whatever type is passed.
        visible = isVisible;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void updateItems() {
        listLock.writeLock().lock();
        try {
            // Clearing before copying makes the list mirror the provider exactly, so no results
            // from an earlier search remain.
            filteredItems.clear();
            for (UnifiedSearchResult<T> searchResult : provider) {
                filteredItems.add(searchResult);
            }
        } finally {
            listLock.writeLock().unlock();
        }
    }

    public boolean isIncrementalSearchSupported(){
        return provider.isIncrementalSearchSupported();
    }

    protected abstract int getMaxChildrenCount();
}
