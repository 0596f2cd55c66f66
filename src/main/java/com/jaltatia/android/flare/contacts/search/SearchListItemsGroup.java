/*
 * A group of unified search items that can be filtered by a search request, either incrementally
 * or not, and can report its result count.
 */
package com.jaltatia.android.flare.contacts.search;

import com.jaltatia.android.flare.commonViews.ItemsGroup;
import com.jaltatia.clientservices.contact.ContactSearchRequest;

public interface SearchListItemsGroup<T extends UnifiedSearchItem> extends ItemsGroup<T, SearchGroupType> {

    void filter(ContactSearchRequest searchQuery, boolean incremental);

    int getSearchResultCount();
}
