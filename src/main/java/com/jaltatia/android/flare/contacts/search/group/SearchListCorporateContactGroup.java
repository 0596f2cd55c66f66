/*
 * Search result group for corporate contact items supplied by a CorporateContactItemsProvider,
 * reported as the CORP_CONTACTS group. It shows at most 50 results. When the refreshed list holds
 * more than that, updateItems adds a MORE_CONTACTS_ITEM after them, and getChildrenCount counts
 * that extra row.
 */
package com.jaltatia.android.flare.contacts.search.group;

import com.jaltatia.android.flare.contacts.ContactsItem;
import com.jaltatia.android.flare.contacts.search.SearchGroupType;
import com.jaltatia.android.flare.contacts.search.UnifiedSearchItemType;
import com.jaltatia.android.flare.contacts.search.UnifiedSearchResult;
import com.jaltatia.android.flare.contacts.search.providers.CorporateContactItemsProvider;

public class SearchListCorporateContactGroup extends SearchListProviderGroup<ContactsItem> {
    private static final int MAX_ITEMS_COUNT = 50;

    public SearchListCorporateContactGroup(CorporateContactItemsProvider contactSearchListProvider) {
        super(contactSearchListProvider);
    }

    @Override
    public int getChildrenCount() {
        listLock.readLock().lock();
        try {
            // With exactly 50 results no more-item is added, and the count is min(51, 50) = 50;
            // with 200 results it is 51.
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
        UnifiedSearchResult<ContactsItem> unifiedSearchResult;
        try {
            // The test is strictly greater, so 51 results add the more-item at index 50 but 50
            // results do not.
            if(filteredItems.size() > maxChildrenCount){
                unifiedSearchResult = new UnifiedSearchResult(UnifiedSearchItemType.MORE_CONTACTS_ITEM);
                // The added entry carries only its item type and no contact, so code reading rows
                // must check the type before using the result's item.
                filteredItems.add(maxChildrenCount,unifiedSearchResult);
            }
        } finally {
            listLock.writeLock().unlock();
        }

    }

    @Override
    public SearchGroupType getGroupType() {
        return SearchGroupType.CORP_CONTACTS;
    }

    @Override
    protected int getMaxChildrenCount() {
        return MAX_ITEMS_COUNT;
    }
}
