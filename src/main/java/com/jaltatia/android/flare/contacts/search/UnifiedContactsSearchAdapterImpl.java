/*
 * Shows contact search results in a RecyclerView as one flat list of sections, where each visible
 * non-header group is drawn as a header row followed by its items. init copies the groups and
 * invalid endpoints, builds one binder per SearchGroupType and registers each group's binder, so
 * it must run before the other calls that read binders. filter stores the query on the inner
 * Filter, whose worker thread filters every group and then posts one full refresh to the main
 * looper. Group visibility comes from capabilities and the current query, and the NEW_CONTACT
 * group is rechecked after each refresh; clicks are mapped from list position to binder item and
 * passed to the callback.
 */
package com.jaltatia.android.flare.contacts.search;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Filter;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.search.binder.ContactBinder;
import com.jaltatia.android.flare.contacts.search.binder.CorporateContactBinder;
import com.jaltatia.android.flare.contacts.search.binder.NewContactBinder;
import com.jaltatia.android.flare.contacts.search.binder.SearchHeaderBinder;
import com.jaltatia.android.flare.contacts.search.binder.UnifiedSearchDataBinder;
import com.jaltatia.android.flare.contacts.search.binder.UnifiedSearchDataBinderFactory;
import com.jaltatia.android.flare.contacts.search.group.SearchListProviderGroup;
import com.jaltatia.android.flare.home.adapter.EnumMapBindAdapter;
import com.jaltatia.android.flare.home.adapter.binder.DataBinder;
import com.jaltatia.android.flare.util.StringUtil;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactSearchRequest;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Base adapter keyed by SearchGroupType; each type's binder renders the rows of the matching
 * group.
 */
public class UnifiedContactsSearchAdapterImpl extends EnumMapBindAdapter<SearchGroupType> implements UnifiedContactsSearchAdapter {

    private final Logger log = LoggerFactory.getLogger(UnifiedContactsSearchAdapterImpl.class);

    /**
     * One binder per group type, filled only by init; hasContact and updateContactBinderStyle cast
     * these entries to concrete binder classes, so the factory must return matching types.
     */
    private final Map<SearchGroupType, DataBinder<?, ?, SearchGroupType>> binderMap = new EnumMap<>(SearchGroupType.class);
    private final UnifiedSearchListFilter filter = new UnifiedSearchListFilter();

    /**
     * The order of this list fixes the order of sections on screen and the position arithmetic in
     * getEnumFromPosition.
     */
    private final List<SearchListItemsGroup<?>> groupList = new ArrayList<>();
    /**
     * Passed to the contact binders by updateContactBinderStyle.
     */
    private final List<String> invalidEndpoints = new ArrayList<>();

    private UnifiedContactsSearchAdapterCallback callback;

    /**
     * Besides being pushed to the binders, this style gates the NEW_CONTACT group and alphanumeric
     * address searches, which both require the display-contact style.
     */
    private UnifiedContactsSearchResults.SearchResultStyle searchStyle = UnifiedContactsSearchResults.SearchResultStyle.SEARCH_RESULT_STYLE_DISPLAY_CONTACT;
    private String contactGroupName = "";

    /**
     * Null until updateGroupsVisibility runs; canSearchForAlphaNumericAddress returns false while
     * it is null.
     */
    private Capabilities capabilities;

    @Inject
    public UnifiedContactsSearchAdapterImpl() {
        super(SearchGroupType.class);
    }


    /**
     * Replaces all earlier state: groups, endpoints and binders are cleared first, so calling it
     * again rebinds from scratch. The binder map gets an entry for each of the four group types,
     * so every group in the list finds a binder.
     */
    @Override
    public void init(Context context, List<SearchListItemsGroup<?>> groupList, Collection<String> invalidEndpoints, UnifiedSearchDataBinderFactory binderFactory, List<String> availableCapabilities) {
        this.groupList.clear();
        this.groupList.addAll(groupList);

        this.invalidEndpoints.clear();
        if (invalidEndpoints != null) {
            this.invalidEndpoints.addAll(invalidEndpoints);
        }

        binderMap.clear();
        binderMap.put(SearchGroupType.HEADERS, new SearchHeaderBinder());
        binderMap.put(SearchGroupType.CONTACTS, binderFactory.createContactBinder(availableCapabilities));
        binderMap.put(SearchGroupType.CORP_CONTACTS, binderFactory.createCorporateContactBinder(availableCapabilities));
        binderMap.put(SearchGroupType.NEW_CONTACT, binderFactory.createNewContactBinder(availableCapabilities));
        // Applied here because a setSearchResultStyle call made before init finds the binder map
        // empty and changes nothing.
        updateContactBinderStyle();

        for (SearchListItemsGroup<?> group : groupList) {
            final SearchGroupType groupType = group.getGroupType();

            // Raw type because each group carries a different item type; the binder is bound to
            // this adapter and its group before it is registered.
            DataBinder binder = binderMap.get(groupType);
            binder.init(this, group);

            putBinder(groupType, binder);
        }

        notifyDataSetChanged();
    }

    @Override
    public void setCallback(UnifiedContactsSearchAdapterCallback callback) {
        this.callback = callback;
    }

    @Override
    public ContactSearchRequest getSearchQuery() {
        return filter.getSearchQuery();
    }

    /**
     * Searches the binder of every type except HEADERS and stops at the first binder that holds
     * the contact; it reads the map filled by init.
     */
    @Override
    public boolean hasContact(Contact contact) {
        boolean found = false;
        for (SearchGroupType searchGroupType : SearchGroupType.values()) {
            final boolean isSearchableGroup = SearchGroupType.HEADERS != searchGroupType;
            if (isSearchableGroup) {
                UnifiedSearchDataBinder binder = (UnifiedSearchDataBinder) binderMap.get(searchGroupType);
                if (binder.hasItem(contact)) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    @Override
    public boolean isEnhancedSearch() {
        return filter.isEnhancedSearch();
    }

    /**
     * Drops a refresh that publishResults posted but the main thread has not run yet.
     */
    @Override
    public void cancelGroupsUpdateTasks() {
        filter.cancelUpdateGroupsRunnable();
    }

    /**
     * Takes effect on the binders at once only after init; before that it is stored and applied by
     * init.
     */
    @Override
    public void setSearchResultStyle(UnifiedContactsSearchResults.SearchResultStyle searchStyle) {
        this.searchStyle = searchStyle;
        updateContactBinderStyle();
    }

    /**
     * Only stored; the binders receive it on the next updateContactBinderStyle, which runs from
     * init or setSearchResultStyle.
     */
    @Override
    public void setContactGroupName(String contactGroupName) {
        this.contactGroupName = contactGroupName;
    }

    /**
     * Walks the visible non-header groups, where each one takes one header row plus its children.
     * With visible CONTACTS of 3 and CORP_CONTACTS of 2: position 0 gives HEADERS, 1 to 3 give
     * CONTACTS, 4 gives HEADERS, 5 and 6 give CORP_CONTACTS.
     */
    @Override
    public SearchGroupType getEnumFromPosition(int position) {
        int nextEnumPosition = 0;

        for (SearchListItemsGroup<?> group : groupList) {
            if (!group.isVisible()) {
                continue;
            }

            final SearchGroupType currentEnum = group.getGroupType();
            final boolean isHeader = (currentEnum == SearchGroupType.HEADERS);

            if (isHeader) {
                // The HEADERS group adds no rows of its own; its rows are counted through the
                // other groups.
                continue;
            }

            if (position == nextEnumPosition) {
                return SearchGroupType.HEADERS;
            }

            final int itemsCount = group.getChildrenCount();

            nextEnumPosition += (itemsCount + 1); // +1 to cover HEADER

            if (position < nextEnumPosition) {
                return currentEnum;
            }
        }

        // In the example above, position 7 or more reaches this line.
        throw new IllegalStateException("getEnumFromPosition: can't find view type for position " + position);
    }

    @Override
    public SearchGroupType getEnumFromOrdinal(int ordinal) {
        // An ordinal outside the enum range throws ArrayIndexOutOfBoundsException.
        return SearchGroupType.values()[ordinal];
    }

    /**
     * Stores the capabilities for later address checks, then recomputes every group's visibility
     * and redraws the list.
     */
    @Override
    public void updateGroupsVisibility(Capabilities capabilities) {
        this.capabilities = capabilities;

        for (SearchListItemsGroup<?> group : groupList) {
            final SearchGroupType groupType = group.getGroupType();
            final boolean visible = shouldGroupBeVisible(groupType, capabilities);
            setGroupVisibility(groupType, visible);
        }

        notifyDataSetChanged();
    }

    private void updateNewContactGroupVisibility() {
        final boolean validAlphaNumericAddress = canAllowNewContactGroup();

        setGroupVisibility(SearchGroupType.NEW_CONTACT, validAlphaNumericAddress);
    }

    /**
     * Sets the flag on the HEADERS group, passing the section's type so it can hide that section's
     * header, and on the group of that type. The loop ends early only when the header group comes
     * before the target group.
     */
    private void setGroupVisibility(SearchGroupType groupType, boolean visible) {
        boolean headerFound = false;
        for (SearchListItemsGroup<?> group : groupList) {
            if (group.getGroupType() == SearchGroupType.HEADERS) {
                group.setVisibility(groupType, visible);
                headerFound = true;
            } else if (group.getGroupType() == groupType) {
                group.setVisibility(groupType, visible);
                if (headerFound) {
                    break;
                }
            }
        }
    }

    /**
     * Returns the first group of that type, or null when the list has none.
     */
    private SearchListItemsGroup findSearchListItemsGroup(SearchGroupType groupType) {
        for (SearchListItemsGroup<?> group : groupList) {
            if (group.getGroupType() == groupType) {
                return group;
            }
        }

        return null;
    }

    /**
     * CONTACTS is hidden during enhanced search. CORP_CONTACTS shows when the capability allows
     * corporate search or when it already has results. capabilities must be non-null for that
     * case.
     */
    private boolean shouldGroupBeVisible(SearchGroupType groupType, Capabilities capabilities) {
        switch (groupType) {
            case HEADERS:
                return true;
            case CONTACTS:
                return !isEnhancedSearch();
            case NEW_CONTACT:
                return canAllowNewContactGroup();
            case CORP_CONTACTS:
                SearchListItemsGroup searchListItemsGroup = findSearchListItemsGroup(SearchGroupType.CORP_CONTACTS);
                return capabilities.can(Capabilities.Capability.CORPORATE_CONTACT_SEARCH) || (searchListItemsGroup != null && searchListItemsGroup.getSearchResultCount() > 0);
        }

        // Reached only for enum values that the switch does not cover.
        log.error("shouldGroupBeVisible, unrecognized groupType: {}", groupType);
        return false;
    }

    @Override
    public void onSearchListChanged(SearchGroupType groupType) {
        updateGroups(groupType);
    }

    /**
     * Lets contact rows release their view state and drop the contact before the holder is reused.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof UnifiedSearchDataBinder.ContactsViewHolder) {
            UnifiedSearchDataBinder.ContactsViewHolder viewHolder = (UnifiedSearchDataBinder.ContactsViewHolder) holder;
            viewHolder.onViewRecycled();
            viewHolder.setContact(null);
        }
    }

    /**
     * A row gets a divider only if it is an item in a non-header section and is not that binder's
     * last item. For example, a binder with 3 items puts dividers under items 0 and 1 but not
     * under item 2.
     */
    @Override
    public boolean needsDivider(int position) {
        final SearchGroupType searchGroupType = getEnumFromPosition(position);
        final boolean isSearchableGroup = searchGroupType != null && SearchGroupType.HEADERS != searchGroupType;

        if (isSearchableGroup) {
            final DataBinder dataBinder = getDataBinder(searchGroupType);
            final int dataBinderPosition = getBinderPosition(position);
            final boolean showDivider = !(dataBinderPosition == dataBinder.getItemCount() - 1);
            if (showDivider) {
                return true;
            }
        }
        return false;
    }

    /**
     * The query and flag are set before filter(null) so the worker thread reads them; the
     * CharSequence argument is ignored by performFiltering.
     */
    @Override
    public void filter(ContactSearchRequest constraint, boolean enhancedSearch) {
        filter.setSearchQuery(constraint);
        filter.setEnhancedSearch(enhancedSearch);
        filter.filter(null);
    }

    /**
     * True when the query can be used as an alphanumeric address. Otherwise the first
     * CORP_CONTACTS group decides, and that group must be a SearchListProviderGroup for the cast.
     * The result is true when no such group exists.
     */
    @Override
    public boolean shouldPerformIncrementalSearch(String textQuery) {
        if (canSearchForAlphaNumericAddress(textQuery)) {
            return true;
        }

        for (SearchListItemsGroup<?> group : groupList) {
            if (SearchGroupType.CORP_CONTACTS == group.getGroupType()) {
                return ((SearchListProviderGroup) group).isIncrementalSearchSupported();
            }
        }

        return true;
    }

    /**
     * A null query is passed to every group, and enhanced search is turned off.
     */
    @Override
    public void clearSearch() {
        filter(null, false);
    }

    @Override
    public boolean onItemClicked(View v, int position) {
        log.debug("clicked item at position: {}", position);
        return notifyCallbackAboutItemClick(v, position, false);
    }

    @Override
    public void onItemLongClicked(View v, int position) {
        log.debug("long clicked item at position: {}", position);
        notifyCallbackAboutItemClick(v, position, true);
    }

    /**
     * The selected position is recorded even when there is no callback. Header rows and other
     * types return false, so only CONTACTS, CORP_CONTACTS and NEW_CONTACT items reach the
     * callback.
     */
    private boolean notifyCallbackAboutItemClick(View v, int position, boolean isLongClick) {
        setSelectedItemPosition(position);

        if (callback == null) {
            return false;
        }

        final SearchGroupType searchGroupType = getEnumFromPosition(position);

        switch (searchGroupType) {
            case CONTACTS:
            case CORP_CONTACTS:
            case NEW_CONTACT:
                break;

            default:
                return false;
        }

        final UnifiedSearchDataBinder dataBinder = (UnifiedSearchDataBinder) getDataBinder(searchGroupType);
        final int adapterPosition = getBinderPosition(position);

        final UnifiedSearchResult searchResult = dataBinder.getItem(adapterPosition);
        final Contact contact = searchResult.getContact();

        if (contact == null) {
            log.warn("Contact item position {} did not return valid contact object.", adapterPosition);
            return false;
        }

        final boolean isDirectoryResult = dataBinder.isDirectorySearchResult();

        if (isLongClick) {
            // calculate y coordinate
            int[] location = new int[2];
            // location[1] is the view's top edge in window coordinates, which the long-click
            // callback uses as the y position.
            v.getLocationInWindow(location);
            callback.onContactLongClick(contact, location[1], isDirectoryResult);
        } else {
            callback.onContactSelected(contact, isDirectoryResult);
        }

        return true;
    }

    /**
     * Does nothing before init. The NEW_CONTACT binder gets the style and endpoints but not the
     * group name.
     */
    private void updateContactBinderStyle() {
        if (!binderMap.isEmpty()) {
            ContactBinder contactBinder = (ContactBinder) binderMap.get(SearchGroupType.CONTACTS);
            contactBinder.setSearchResultStyle(searchStyle);
            contactBinder.setInvalidEndpoints(invalidEndpoints);
            contactBinder.setContactGroupName(contactGroupName);

            CorporateContactBinder corporateContactBinder = (CorporateContactBinder) binderMap.get(SearchGroupType.CORP_CONTACTS);
            corporateContactBinder.setSearchResultStyle(searchStyle);
            corporateContactBinder.setInvalidEndpoints(invalidEndpoints);
            corporateContactBinder.setContactGroupName(contactGroupName);

            NewContactBinder newContactBinder = (NewContactBinder) binderMap.get(SearchGroupType.NEW_CONTACT);
            newContactBinder.setSearchResultStyle(searchStyle);
            newContactBinder.setInvalidEndpoints(invalidEndpoints);
        }
    }

    /**
     * NEW_CONTACT is refreshed along with the changed group because whether it is offered depends
     * on whether the other groups have matches.
     */
    private void updateGroups(SearchGroupType changedSearchGroupType) {
        // we need to update changed group and new contact group
        for (SearchListItemsGroup<?> group : groupList) {
            if (group.getGroupType() == changedSearchGroupType || group.getGroupType() == SearchGroupType.NEW_CONTACT) {
                group.updateItems();
            }
        }

        updateNewContactGroupVisibility();
        notifyDataSetChanged();
    }

    /**
     * Runs through updateGroupsRunnable on the main thread after a filter pass, and refreshes
     * every group.
     */
    private void updateGroups() {
        for (SearchListItemsGroup<?> group : groupList) {
            group.updateItems();
        }

        updateNewContactGroupVisibility();
        notifyDataSetChanged();
    }

    /**
     * True as soon as any CONTACTS or CORP_CONTACTS group has at least one result.
     */
    private boolean hasMatchedContact() {
        boolean result = false;

        for (SearchListItemsGroup<?> group : groupList) {
            if (group.getGroupType() == SearchGroupType.CONTACTS || group.getGroupType() == SearchGroupType.CORP_CONTACTS) {
                if (group.getSearchResultCount() > 0) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * A null request counts as an empty query. The new-contact row is offered only when nothing
     * matched and the query qualifies as an alphanumeric address in display-contact style.
     */
    private boolean canAllowNewContactGroup() {
        final String query = getSearchQuery() == null ? "" : getSearchQuery().getNameSearchString();
        return !hasMatchedContact() && canDisplayForAlphaNumericAddressGroup(query);
    }

    /**
     * Stricter than canDisplayForAlphaNumericAddressGroup: it also needs capabilities set and the
     * non-enterprise messaging capability.
     */
    private boolean canSearchForAlphaNumericAddress(final String query) {
        if (StringUtil.isAlphaNumericAddress(query) && searchStyle == UnifiedContactsSearchResults.SearchResultStyle.SEARCH_RESULT_STYLE_DISPLAY_CONTACT) {
            if (capabilities != null) {
                return capabilities.can(Capabilities.Capability.MESSAGING_TO_NON_ENTERPRISE_CONTACT);
            }
        }
        return false;
    }

    private boolean canDisplayForAlphaNumericAddressGroup(final String query) {
        return StringUtil.isAlphaNumericAddress(query) && searchStyle == UnifiedContactsSearchResults.SearchResultStyle.SEARCH_RESULT_STYLE_DISPLAY_CONTACT;
    }

    /**
     * Holds the current query and enhanced flag; filtering runs on the Filter's worker thread, and
     * the group refresh is handed back to the main looper.
     */
    private class UnifiedSearchListFilter extends Filter {
        private final Handler mainUIHandler = new Handler(Looper.getMainLooper());

        private ContactSearchRequest searchQuery;
        private boolean isEnhancedSearch;

        private final Runnable updateGroupsRunnable = new Runnable() {
            @Override
            public void run() {
                updateGroups();
            }
        };

        /**
         * During enhanced search only the HEADERS and CORP_CONTACTS groups receive the query;
         * every other group is filtered with null. The groups store their own results, so nothing
         * is returned.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            for (SearchListItemsGroup<?> group : groupList) {
                ContactSearchRequest group_searchQuery = searchQuery;
                if (isEnhancedSearch) {

                    final SearchGroupType groupType = group.getGroupType();
                    final boolean isEnhancedSearchSupportedForGroup = ((groupType == SearchGroupType.HEADERS) || (groupType == SearchGroupType.CORP_CONTACTS));

                    if (!isEnhancedSearchSupportedForGroup) {
                        group_searchQuery = null;
                    }
                }
                group.filter(group_searchQuery, isEnhancedSearch);
            }

            return null;
        }

        /**
         * Removing the pending runnable before posting means that several quick filter passes lead
         * to a single refresh.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            cancelUpdateGroupsRunnable();
            mainUIHandler.post(updateGroupsRunnable);
        }

        void cancelUpdateGroupsRunnable() {
            mainUIHandler.removeCallbacks(updateGroupsRunnable);
        }


        void setEnhancedSearch(boolean isEnhancedSearch) {
            this.isEnhancedSearch = isEnhancedSearch;
        }

        boolean isEnhancedSearch() {
            return this.isEnhancedSearch;
        }

        ContactSearchRequest getSearchQuery() {
            return searchQuery;
        }

        void setSearchQuery(ContactSearchRequest searchQuery) {
            this.searchQuery = searchQuery;
        }
    }
}
