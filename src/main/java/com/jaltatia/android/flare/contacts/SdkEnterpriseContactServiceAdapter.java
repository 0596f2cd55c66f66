/*
 * A contact service adapter contract for enterprise contacts that adds two separate searches, a
 * general one and a network one with a partial-search flag. Each search has its own results getter
 * and clear method, and the contract also adds an error flag.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.contacts.model.ContactServiceAdapter;
import com.jaltatia.android.flare.contacts.search.notifier.SearchListChangeNotifier;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactSearchRequest;

import java.util.Collection;

public interface SdkEnterpriseContactServiceAdapter extends ContactServiceAdapter {
    void searchContacts(ContactSearchRequest request, int maxResults, SearchListChangeNotifier notifier);

    void searchNetworkContacts(ContactSearchRequest request, int maxResults, SearchListChangeNotifier notifier, boolean partialSearch);

    Collection<Contact> getSearchResults();

    Collection<Contact> getNetworkSearchResults();

    boolean hasErrorOccurred();

    void clearContactSearch();

    void clearNetworkContactSearch();
}
