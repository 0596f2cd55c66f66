/*
 * Contact group for the new-contact provider that narrows the inherited contact-group behaviour to
 * 2 results plus a more-item, and reports the NEW_CONTACT group type.
 */
package com.jaltatia.android.flare.contacts.search.group;

import com.jaltatia.android.flare.contacts.search.SearchGroupType;
import com.jaltatia.android.flare.contacts.search.providers.NewContactSearchProvider;

public class SearchListNewContactGroup extends SearchListContactGroup {
    private static final int MAX_ITEMS_COUNT = 2;

    public SearchListNewContactGroup(NewContactSearchProvider newContactSearchListProvider){
        super(newContactSearchListProvider);
    }

    @Override
    public SearchGroupType getGroupType() {
        return SearchGroupType.NEW_CONTACT;
    }

    /**
     * Clears only the provider's search; filteredItems keeps its contents until the next
     * updateItems or a filter call with a null request.
     */
    public void clearSearchResults() {
        provider.clearSearch();
    }

    @Override
    protected int getMaxChildrenCount() {
        return MAX_ITEMS_COUNT;
    }
}
