/*
 * Header row for a search list group. It reports that group's result count on every call and
 * identifies itself as a HEADER item.
 */
package com.jaltatia.android.flare.contacts.search;

import com.jaltatia.android.flare.contacts.search.group.SearchListProviderGroup;
import com.jaltatia.android.flare.home.HomeListHeader;

public class SearchListHeader extends HomeListHeader<SearchGroupType> implements UnifiedSearchItem {

    private final SearchListProviderGroup listProviderGroup;

    SearchListHeader(final int id,
                     final String groupName,
                     final SearchGroupType type,
                     final SearchListProviderGroup listProviderGroup) {
        // null is passed as the superclass's third argument.
        super(id, groupName, null, type);
        this.listProviderGroup = listProviderGroup;
    }

    @Override
    public int getSearchResultCount() {
        // The count is read from the group each time, so it follows later filtering.
        return listProviderGroup.getSearchResultCount();
    }

    @Override
    public UnifiedSearchItemType getType() {
        return UnifiedSearchItemType.HEADER;
    }
}
