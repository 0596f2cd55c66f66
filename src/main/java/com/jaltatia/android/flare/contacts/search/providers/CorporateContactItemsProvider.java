/*
 * Runs a name search against the CES corporate directory and, when the capability allows, the
 * ActiveSync directories, and keeps the found contacts in the CONTACTS part of the shared data
 * store. filterItems clears the old results and error flag, records the new term, then either adds
 * cached directory results at once or starts asynchronous searches, and broadcasts a CORP_CONTACTS
 * change. traverseFinished and onActiveSyncSearchResult accept an answer only while its term still
 * equals currentSearchTerm, add it to the store and broadcast again once the lock is released.
 * Iterating reads the store back through getContacts, sorted by last and then first name.
 */
package com.jaltatia.android.flare.contacts.search.providers;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.contacts.ActiveSyncSearchAsyncTask;
import com.jaltatia.android.flare.contacts.ActiveSyncSearchCallBack;
import com.jaltatia.android.flare.contacts.CESContactUtil;
import com.jaltatia.android.flare.contacts.ContactsItem;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.android.flare.contacts.CorporateContactDataStore;
import com.jaltatia.android.flare.contacts.SearchUtil;
import com.jaltatia.android.flare.contacts.search.SearchGroupType;
import com.jaltatia.android.flare.contacts.search.notifier.SearchListChangeNotifier;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.onex.engine.ServerOpResult;
import com.jaltatia.android.onex.engine.TraverseFinishedListener;
import com.jaltatia.android.onex.handlers.CorpDirectoryHandler;
import com.jaltatia.clientservices.contact.ContactSearchRequest;
import com.jaltatia.clientservices.contact.fields.ContactStringField;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.onex.hss.shared.enums.ContactDir;
import com.jaltatia.onex.hss.shared.objects.CesContact;
import com.jaltatia.onex.hss.shared.objects.SearchContact;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * <code>SearchListProvider</code> for the CES corporate directory and, where an Exchange
 * ActiveSync account is on the device, its global address list. Results of both are kept in the
 * {@link CorporateContactDataStore} (type CONTACTS), so details and presence of a found contact
 * can be looked up by its id.
 */
public class CorporateContactItemsProvider extends AbstractSearchListProvider<ContactsItem>
        implements TraverseFinishedListener, ActiveSyncSearchCallBack {

    private final Logger log = LoggerFactory.getLogger(CorporateContactItemsProvider.class);

    private final Resources resources;
    private final Capabilities capabilities;
    private final NetworkStatusReceiver networkStatusReceiver;
    private final CesEngine cesEngine;
    private final CorporateContactDataStore corporateContactDataStore;
    private final SearchListChangeNotifier searchListNotifier;
    private final ContactsManager contactsManager;
    private final ContentResolver contentResolver;
    private final AnalyticsFeatureTracking analyticsFeatureTracking;

    /**
     * getResults returns cached results for a request, or null when a server search has to be
     * started.
     */
    private final CorpDirectoryHandler corpDirectoryHandler = new CorpDirectoryHandler();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The term of the search whose results are shown; results for any other term are dropped. */
    private String currentSearchTerm;
    /**
     * Set when the directory search cannot start for lack of network or its reply fails; reset
     * only by clearResults. ActiveSync answers never set it, and the error row shows only when no
     * contacts were found at all.
     */
    private boolean errorOccurred;

    /**
     * No term is recorded yet, so the first filterItems call always runs, even for an empty term,
     * because "" does not equal null.
     */
    public CorporateContactItemsProvider(Resources resources, Capabilities capabilities,
                                         NetworkStatusReceiver networkStatusReceiver, CesEngine cesEngine,
                                         CorporateContactDataStore corporateContactDataStore,
                                         SearchListChangeNotifier searchListNotifier, ContactsManager contactsManager,
                                         ContentResolver contentResolver, AnalyticsFeatureTracking analyticsFeatureTracking) {
        this.resources = resources;
        this.capabilities = capabilities;
        this.networkStatusReceiver = networkStatusReceiver;
        this.cesEngine = cesEngine;
        this.corporateContactDataStore = corporateContactDataStore;
        this.searchListNotifier = searchListNotifier;
        this.contactsManager = contactsManager;
        this.contentResolver = contentResolver;
        this.analyticsFeatureTracking = analyticsFeatureTracking;
    }

    @Override
    public synchronized void filterItems(ContactSearchRequest filter, int maxInitialPageSize, boolean isFiltering) {
        // A null filter or a null name becomes "", and the term is trimmed, so " ali " and "ali"
        // count as the same search.
        final String term = (filter == null || filter.getNameSearchString() == null) ? "" : filter.getNameSearchString().trim();
        // The same term as the one shown does nothing at all, with no reset and no broadcast.
        // After clearSearch the term is null again, so any term runs.
        if (TextUtils.equals(term, currentSearchTerm)) {
            log.debug("filterItems, already searching for this term");
            return;
        }

        // Clearing comes before the new term is stored, so no results or error flag of the
        // previous term remain.
        clearResults();
        currentSearchTerm = term;
        // With an empty term nothing is searched; the broadcast lets the list show the
        // empty-result row.
        if (TextUtils.isEmpty(term)) {
            notifyChanged();
            return;
        }

        boolean searchStarted = false;
        if (capabilities.can(Capabilities.Capability.CES_CORPORATE_SEARCH)) {
            if (networkStatusReceiver.isConnected()) {
                // One more than a page is asked for, so a full page shows that more results exist.
                int maxResults = Math.min(maxInitialPageSize + 1, SearchUtil.MAX_CORP_SEARCH_RESULTS_TO_DISPLAY + 1);
                // maxResults is one above the page size, capped one above the display limit; for
                // example, a page size of 10 asks for at most 11 unless the cap is lower.
                SearchContact searchItem = new SearchContact(term, ContactDir.ENTERPRISE, maxResults);
                List<CesContact> cachedResults = corpDirectoryHandler.getResults(searchItem);
                // Cached results are added at once and no server search is started, though the
                // search still counts as started.
                if (cachedResults != null) {
                    addResults(cachedResults, ContactsSource.CORPORATE);
                } else {
                    corpDirectoryHandler.beginSearch(searchItem, this, mainHandler, cesEngine);
                }
                searchStarted = true;
            } else {
                log.warn("filterItems, no network connection for the corporate directory search");
                // The ActiveSync search below may still run, and its contacts hide the error row
                // if it finds any.
                errorOccurred = true;
            }
        }

        if (capabilities.can(Capabilities.Capability.ACTIVE_SYNC_CONTACTS)) {
            // Runs whether or not the CES capability is present; its answer is matched to the
            // trimmed term by the query string it returns.
            new ActiveSyncSearchAsyncTask(this, contentResolver, analyticsFeatureTracking).execute(term);
            searchStarted = true;
        }

        // Nothing was started: the term stays recorded with no error, so the list shows the
        // empty-result row.
        if (!searchStarted) {
            log.debug("filterItems, no corporate directory is available");
        }
        // Broadcast before any asynchronous answer, so the list shows cached results or the
        // placeholder row in the meantime.
        notifyChanged();
    }

    /**
     * The corporate directory answered.
     */
    @Override
    public void traverseFinished(ServerOpResult result) {
        synchronized (this) {
            SearchContact searchResult = result.getSearchResult();
            // A failed reply, or one without a search result, sets the error flag; the search
            // string is only compared on success.
            if (result.isSuccess() && searchResult != null) {
                // A reply for an earlier term returns here, so no broadcast is sent for it.
                if (!TextUtils.equals(searchResult.getSearchString(), currentSearchTerm)) {
                    log.debug("traverseFinished, dropping results of an older search");
                    return;
                }
                List<CesContact> contacts = searchResult.getSearchedContactList();
                // A missing contact list counts as zero results, so no contacts are added.
                addResults(contacts == null ? Collections.<CesContact>emptyList() : contacts, ContactsSource.CORPORATE);
            } else {
                log.warn("traverseFinished, corporate directory search failed: {}", result);
                errorOccurred = true;
            }
        }
        // Outside the lock, so listeners that run at once and call back into the provider do not
        // run under the lock.
        notifyChanged();
    }

    /**
     * The ActiveSync directories answered.
     */
    @Override
    public void onActiveSyncSearchResult(List<CesContact> result, String query) {
        synchronized (this) {
            // An answer for a term that has since changed or been cleared is dropped without a
            // broadcast.
            if (!TextUtils.equals(query, currentSearchTerm)) {
                log.debug("onActiveSyncSearchResult, dropping results of an older search");
                return;
            }
            addResults(result, ContactsSource.ACTIVE_SYNC);
        }
        notifyChanged();
    }

    private void addResults(List<CesContact> cesContacts, ContactsSource source) {
        // Each contact is tagged with its source, and its phones are converted with the resources.
        // Directory and ActiveSync results both go to the CONTACTS type that getContacts reads.
        List<ContactsItem> contactsItems = new ArrayList<>(cesContacts.size());
        for (CesContact cesContact : cesContacts) {
            contactsItems.add(new ContactsItem(cesContact, source, CESContactUtil.getConvertedPhoneListFromCesContact(cesContact, resources)));
        }
        corporateContactDataStore.addContactsForSource(contactsItems, CorporateContactDataStore.Type.CONTACTS);
    }

    private void clearResults() {
        // The store is cleared through contactsManager rather than directly.
        contactsManager.clearContactsSearchResults(CorporateContactDataStore.Type.CONTACTS);
        errorOccurred = false;
    }

    private void notifyChanged() {
        searchListNotifier.broadcastSearchListChanged(SearchGroupType.CORP_CONTACTS);
    }

    /**
     * The found contacts sorted by name.
     */
    @Override
    protected synchronized Collection<ContactsItem> getContacts() {
        // Copied so that sorting does not reorder the collection held by the store.
        List<ContactsItem> contacts = new ArrayList<>(corporateContactDataStore.searchContacts(CorporateContactDataStore.Type.CONTACTS));
        Collections.sort(contacts, NAME_COMPARATOR);
        return contacts;
    }

    @Override
    protected synchronized boolean hasErrorOccurred() {
        return errorOccurred;
    }

    @Override
    public synchronized void clearSearch() {
        // Nulling the term drops late answers to the old search, and lets the next filterItems run
        // even for the same term.
        currentSearchTerm = null;
        clearResults();
    }

    @Override
    public boolean isIncrementalSearchSupported() {
        // The provider is not marked as supporting incremental search, unlike the local provider.
        return false;
    }

    private static final Comparator<ContactsItem> NAME_COMPARATOR = new Comparator<ContactsItem>() {
        @Override
        public int compare(ContactsItem first, ContactsItem second) {
            return sortName(first).compareTo(sortName(second));
        }
    };

    private static String sortName(ContactsItem contactsItem) {
        // Last name, a space, then first name, trimmed and lower-cased: "Smith" and "Alice" give
        // "smith alice", and a missing last name gives "alice". Lower-casing keeps compareTo,
        // which orders by character code, from putting all upper-case names first.
        return (value(contactsItem.getNativeLastName()) + " " + value(contactsItem.getNativeFirstName())).trim().toLowerCase(Locale.getDefault());
    }

    private static String value(ContactStringField field) {
        // A missing field or value counts as "", so the key never holds "null".
        return (field == null || field.getValue() == null) ? "" : field.getValue();
    }
}
