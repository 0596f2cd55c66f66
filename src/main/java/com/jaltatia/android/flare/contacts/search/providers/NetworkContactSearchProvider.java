/*
 * Runs network contact searches through SdkEnterpriseContactServiceAdapter, using the adapter's
 * network-specific search, results and clear calls. filterItems starts a search that reports to
 * the notifier, getContacts snapshots the adapter's network results, and hasErrorOccurred reports
 * the adapter's error state.
 */
package com.jaltatia.android.flare.contacts.search.providers;

import com.jaltatia.android.flare.contacts.SdkEnterpriseContactServiceAdapter;
import com.jaltatia.android.flare.contacts.search.notifier.SearchListChangeNotifier;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactSearchRequest;

import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;

/**
 * <code>SearchListProvider</code> for searching through network contacts.
 *
 */
public class NetworkContactSearchProvider extends AbstractSearchListProvider<Contact> {

    private final SearchListChangeNotifier searchListChangeNotifier;
    private final SdkEnterpriseContactServiceAdapter enterpriseContactServiceAdapter;

    @Inject
    public NetworkContactSearchProvider(SdkEnterpriseContactServiceAdapter enterpriseContactServiceAdapter, SearchListChangeNotifier searchListChangeNotifier) {
        this.enterpriseContactServiceAdapter = enterpriseContactServiceAdapter;
        this.searchListChangeNotifier = searchListChangeNotifier;
    }

    @Override
    public void filterItems(ContactSearchRequest filter, int maxInitialPageSize, boolean isFiltering) {
        // Requests one more than the page size, so 20 becomes 21, and forwards isFiltering to the
        // adapter.
        enterpriseContactServiceAdapter.searchNetworkContacts(filter, maxInitialPageSize + 1, searchListChangeNotifier, isFiltering);
    }

    @Override
    protected Collection<Contact> getContacts() {
        // return a copy of the adapter's current network search results
        return new ArrayList<>(enterpriseContactServiceAdapter.getNetworkSearchResults());
    }

    @Override
    protected boolean hasErrorOccurred() {
        // Reflects the adapter's state rather than anything tracked here, so the answer can change
        // between calls without this provider being touched.
        return enterpriseContactServiceAdapter.hasErrorOccurred();
    }

    @Override
    public void clearSearch() {
        // Calls the adapter's network-specific clear rather than clearContactSearch.
        enterpriseContactServiceAdapter.clearNetworkContactSearch();
    }

    @Override
    public boolean isIncrementalSearchSupported() {
        return true;
    }
}
