/*
 * Search result group for contacts from the network contact provider, reported as the
 * CORP_CONTACTS group type. It is capped at 50 results plus a MORE_CONTACTS_ITEM entry when more
 * come back. updateItems first lets the base class rebuild the list from the provider, then
 * inserts that entry at index 50. getChildrenCount counts up to 51 rows, so the entry is included.
 */
package com.jaltatia.android.flare.contacts.search.group;

import com.jaltatia.android.flare.contacts.search.SearchGroupType;
import com.jaltatia.android.flare.contacts.search.UnifiedSearchItemType;
import com.jaltatia.android.flare.contacts.search.UnifiedSearchResult;
import com.jaltatia.android.flare.contacts.search.providers.NetworkContactSearchProvider;
import com.jaltatia.clientservices.contact.Contact;

public class SearchListNetworkContactGroup extends SearchListProviderGroup<Contact>{
    private static final int MAX_ITEMS_COUNT = 50;

    public SearchListNetworkContactGroup(NetworkContactSearchProvider networkContactSearchListProvider){
        super(networkContactSearchListProvider);
    }

    @Override
    public SearchGroupType getGroupType() {
        return SearchGroupType.CORP_CONTACTS;
    }

    @Override
    public int getChildrenCount() {
        listLock.readLock().lock();
        try {
            // The extra slot is for the more-item, so 120 results show as min(51, 121) = 51 rows,
            // and a hidden group shows 0.
            return visible ? Math.min(getMaxChildrenCount()+1, filteredItems.size()) : 0;
        } finally {
            listLock.readLock().unlock();
        }
    }

    @Override
    public void updateItems() {
        super.updateItems();
        int maxChildrenCount = getMaxChildrenCount();
        listLock.writeLock().lock();
        UnifiedSearchResult<Contact> unifiedSearchResult;
        try {
            // Compares the list size after the base refresh, so the more-item is only added when
            // the provider returned more results than the cap.
            if(filteredItems.size() > maxChildrenCount){
                unifiedSearchResult = new UnifiedSearchResult(UnifiedSearchItemType.MORE_CONTACTS_ITEM);
                // Placed at index maxChildrenCount, so getItemAt(50) returns the more-item and the
                // results from there on move up one index.
                filteredItems.add(maxChildrenCount,unifiedSearchResult);
            }
        } finally {
            listLock.writeLock().unlock();
        }

    }

    @Override
    protected int getMaxChildrenCount() {
        return MAX_ITEMS_COUNT;
    }
}
