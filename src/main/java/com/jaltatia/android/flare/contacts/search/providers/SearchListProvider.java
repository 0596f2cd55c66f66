package com.jaltatia.android.flare.contacts.search.providers;

import com.jaltatia.android.flare.contacts.search.UnifiedSearchResult;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactSearchRequest;

/**
 * Interface that provides a generic way to query and get search result from different sources .
 */
public interface SearchListProvider<T extends Contact> extends Iterable<UnifiedSearchResult<T>> {

    /**
     * Clean up search internal constructs associated with provider.
     */
    void clearSearch();

    /**
     * Filter items from source with accordance to criteria defined in {@link ContactSearchRequest}.
     *
     * @param filter  Filtering criteria
     * @param maxInitialPageSize Max page size used to fetch data
     * @param isFiltering filtering flag passed on to the search
     */
    void filterItems(ContactSearchRequest filter, int maxInitialPageSize, boolean isFiltering);

    /**
     * @return {@code true} if provider supports incremental search
     */
    boolean isIncrementalSearchSupported();

}
