/*
 * Contract for the adapter that lists unified contact search results in a RecyclerView, organised
 * by SearchListItemsGroup. It also acts as search list change listener, recycler listener, click
 * callback and divider filter. Callers supply groups and data, run filters, clear searches and
 * selection, and read back the current query.
 */
package com.jaltatia.android.flare.contacts.search;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.commonViews.ClickableRecyclerViewCallback;
import com.jaltatia.android.flare.contacts.search.binder.UnifiedSearchDataBinderFactory;
import com.jaltatia.android.flare.contacts.search.notifier.SearchListChangeListener;
import com.jaltatia.android.flare.home.decorators.DividerItemDecorationFilter;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactSearchRequest;

import java.util.Collection;
import java.util.List;

public interface UnifiedContactsSearchAdapter extends DividerItemDecorationFilter,
        SearchListChangeListener, RecyclerView.RecyclerListener, ClickableRecyclerViewCallback {

    /**
     * Supplies the context, the groups, handles already selected, the binder factory and the
     * recent search terms.
     */
    void init(Context context, List<SearchListItemsGroup<?>> groups, Collection<String> preSelectedHandles, UnifiedSearchDataBinderFactory binderFactory, List<String> recentSearches);

    void setContactGroupName(String name);

    void setCallback(UnifiedContactsSearchAdapterCallback callback);

    /**
     * useProviders is passed alongside the query to control whether the group providers are used.
     */
    void filter(ContactSearchRequest searchQuery, boolean useProviders);

    void clearSearch();

    void updateGroupsVisibility(Capabilities capabilities);

    void clearSelectedItem();

    void cancelGroupsUpdateTasks();

    /**
     * Tells the caller whether newSearchQuery can be searched incrementally.
     */
    boolean shouldPerformIncrementalSearch(String newSearchQuery);

    void setSearchResultStyle(UnifiedContactsSearchResults.SearchResultStyle resultStyle);

    boolean isEnhancedSearch();

    ContactSearchRequest getSearchQuery();

    boolean hasContact(Contact contact);
}
