/*
 * Runs enterprise contact searches through an SdkEnterpriseContactServiceAdapter: filterItems
 * starts a search that reports to the shared notifier, getContacts and getSearchResults read the
 * adapter's current results, and clearSearch resets the adapter's contact search. It never reports
 * an error and declares incremental search supported.
 */
package com.jaltatia.android.flare.contacts.search.providers;

import com.jaltatia.android.flare.contacts.SdkEnterpriseContactServiceAdapter;
import com.jaltatia.android.flare.contacts.search.notifier.SearchListChangeNotifier;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactSearchRequest;

import java.util.Collection;

import javax.inject.Inject;

/**
 * <code>SearchListProvider</code> for searching through enterprise contacts.
 *
 */
public class EnterpriseContactSearchProvider extends AbstractSearchListProvider<Contact> {

    protected final SearchListChangeNotifier searchListChangeNotifier;
    private final SdkEnterpriseContactServiceAdapter enterpriseContactServiceAdapter;

    @Inject
    public EnterpriseContactSearchProvider(SdkEnterpriseContactServiceAdapter enterpriseContactServiceAdapter, SearchListChangeNotifier searchListChangeNotifier) {
        this.enterpriseContactServiceAdapter = enterpriseContactServiceAdapter;
        this.searchListChangeNotifier = searchListChangeNotifier;
    }

    @Override
    public void filterItems(ContactSearchRequest filter, int maxInitialPageSize, boolean isFiltering) {
        // Asks for one more result than the page size, so a page size of 20 requests 21; the
        // isFiltering flag is not forwarded here.
        enterpriseContactServiceAdapter.searchContacts(filter, maxInitialPageSize + 1, searchListChangeNotifier);
    }

    @Override
    protected Collection<Contact> getContacts() {
        // Hands back the adapter's collection without wrapping it in a new list.
        return getSearchResults();
    }

    @Override
    public void clearSearch() {
        enterpriseContactServiceAdapter.clearContactSearch();
    }

    Collection<Contact> getSearchResults() {
        return enterpriseContactServiceAdapter.getSearchResults();
    }

    @Override
    protected boolean hasErrorOccurred() {
        return false;
    }

    @Override
    public boolean isIncrementalSearchSupported() {
        return true;
    }
}
