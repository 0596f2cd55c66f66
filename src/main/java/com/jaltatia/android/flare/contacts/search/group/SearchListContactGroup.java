/*
 * Search result group for contacts that shows at most 50 results plus one extra entry. After the
 * base class rebuilds the list from the provider, updateItems inserts a MORE_CONTACTS_ITEM at
 * position 50 when more than 50 results came back. getChildrenCount then allows up to 51 rows, so
 * that entry is counted.
 */
package com.jaltatia.android.flare.contacts.search.group;

import com.jaltatia.android.flare.contacts.search.SearchGroupType;
import com.jaltatia.android.flare.contacts.search.UnifiedSearchItemType;
import com.jaltatia.android.flare.contacts.search.UnifiedSearchResult;
import com.jaltatia.android.flare.contacts.search.providers.SearchListProvider;
import com.jaltatia.clientservices.contact.Contact;

public class SearchListContactGroup extends SearchListProviderGroup<Contact> {
    private static final int MAX_ITEMS_COUNT = 50;

    public SearchListContactGroup(SearchListProvider<Contact> contactSearchListProvider) {
        super(contactSearchListProvider);
    }

    @Override
    public int getChildrenCount() {
        listLock.readLock().lock();
        try {
            // Example: 70 results become 71 items after updateItems, and the count is min(51, 71)
            // = 51, which is 50 results plus the more-item; 10 results give 10, and a hidden group
            // gives 0.
            return visible ? Math.min(getMaxChildrenCount()+1, filteredItems.size()) : 0;
        } finally {
            listLock.readLock().unlock();
        }
    }

    @Override
    public void updateItems() {
        super.updateItems();
        // The cap is read through getMaxChildrenCount, so subclasses with a smaller cap, such as
        // the new-contact group, get the more-item at their own position.
        int maxChildrenCount = getMaxChildrenCount();
        listLock.writeLock().lock();
        UnifiedSearchResult<Contact> unifiedSearchResult;
        try {
            if(filteredItems.size() > maxChildrenCount){
                unifiedSearchResult = new UnifiedSearchResult(UnifiedSearchItemType.MORE_CONTACTS_ITEM);
                // Inserting moves result 50 and everything after it down one place; those results
                // stay in the list but fall beyond the counted rows.
                filteredItems.add(maxChildrenCount,unifiedSearchResult);
            }
        } finally {
            listLock.writeLock().unlock();
        }

    }

    @Override
    public SearchGroupType getGroupType() {
        return SearchGroupType.CONTACTS;
    }

    @Override
    protected int getMaxChildrenCount() {
        return MAX_ITEMS_COUNT;
    }
}
