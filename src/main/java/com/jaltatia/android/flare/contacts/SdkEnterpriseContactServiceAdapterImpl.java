/*
 * Serves enterprise contacts by building two EnterpriseContactSearch objects in the constructor,
 * one for the local cache location and one for the network, and routing each interface call to the
 * matching one. Local searches always run with partialSearch set to false, while network searches
 * pass on the caller's flag. findContactByID falls back from the base adapter's lookup to the
 * network results and then to the local results. The error flag reflects only the network search.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.contacts.model.AbstractSdkContactServiceAdapter;
import com.jaltatia.android.flare.contacts.search.notifier.SearchListChangeNotifier;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactSearchLocationType;
import com.jaltatia.clientservices.contact.ContactSearchRequest;
import com.jaltatia.clientservices.contact.ContactService;

import java.util.Collection;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SdkEnterpriseContactServiceAdapterImpl extends AbstractSdkContactServiceAdapter implements SdkEnterpriseContactServiceAdapter {

    private final EnterpriseContactSearch contactSearch;
    private final EnterpriseContactSearch networkContactSearch;

    @Inject
    protected SdkEnterpriseContactServiceAdapterImpl(ContactService contactService, ContactFormatter contactFormatter, ContactOrderer orderer) {
        super(contactService);
        // Both searches share the same service, formatter and orderer and differ only in location
        // type, so their results and error state are kept separately.
        contactSearch = new EnterpriseContactSearch(ContactSearchLocationType.LOCAL_CACHE, contactService, contactFormatter, orderer);
        networkContactSearch = new EnterpriseContactSearch(ContactSearchLocationType.NETWORK, contactService, contactFormatter, orderer);
    }

    @Override
    protected ContactsSource getContactsSource() {
        return ContactsSource.ENTERPRISE;
    }

    @Override
    protected com.jaltatia.clientservices.contact.ContactSourceType getContactSourceType() {
        return com.jaltatia.clientservices.contact.ContactSourceType.ENTERPRISE;
    }

    @Override
    public void searchContacts(ContactSearchRequest searchRequest, int displayedDataSetSize, SearchListChangeNotifier searchListChangeNotifier) {
        // Local searches never use partial mode.
        contactSearch.searchContacts(searchRequest, displayedDataSetSize, searchListChangeNotifier, false);
    }

    @Override
    public void searchNetworkContacts(ContactSearchRequest searchRequest, int displayedDataSetSize, SearchListChangeNotifier searchListChangeNotifier, boolean partialSearch) {
        networkContactSearch.searchContacts(searchRequest, displayedDataSetSize, searchListChangeNotifier, partialSearch);
    }

    @Override
    public Collection<Contact> getSearchResults() {
        return contactSearch.getSearchResults();
    }

    @Override
    public Collection<Contact> getNetworkSearchResults() {
        return networkContactSearch.getSearchResults();
    }

    /**
     * Get a flag indicating if error occurs during search contacts request.
     *
     * @return true=error occurred, false=no network errors
     */
    @Override
    public boolean hasErrorOccurred() {
        // Errors from the local search are not reported by this flag.
        return networkContactSearch.hasErrorOccurred();
    }

    @Override
    public void clearContactSearch() {
        contactSearch.clearSearch();
    }

    @Override
    public void clearNetworkContactSearch() {
        networkContactSearch.clearSearch();
    }

    @Override
    public Contact findContactByID(String contactID) {
        Contact contact = super.findContactByID(contactID);
        // Lookup order is the base adapter, then the network results, then the local results; an
        // ID present in both searches returns the network copy, and null comes back only when all
        // three miss.
        if (contact == null) {
            contact = networkContactSearch.getSearchResult(contactID);
            if (contact == null) {
                contact = contactSearch.getSearchResult(contactID);
            }
        }
        return contact;
    }

    @Override
    public boolean isContactGroupsSupported() {
        // Delegates to the contactService field inherited from the base adapter.
        return contactService.isContactGroupsSupported();
    }
}
