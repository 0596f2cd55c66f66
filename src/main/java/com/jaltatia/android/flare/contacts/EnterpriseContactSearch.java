package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.contacts.search.SearchGroupType;
import com.jaltatia.android.flare.contacts.search.notifier.SearchListChangeNotifier;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.common.DataRetrievalWatcher;
import com.jaltatia.clientservices.common.DataRetrievalWatcherListener;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactSearchLocationType;
import com.jaltatia.clientservices.contact.ContactSearchRequest;
import com.jaltatia.clientservices.contact.ContactSearchScopeType;
import com.jaltatia.clientservices.contact.ContactService;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Provides functionality for searching for Enterprise contacts (either ones that are part of the local contact cache,
 * or all others in the enterprise directory)
 *
 */
class EnterpriseContactSearch implements DataRetrievalWatcherListener<Contact> {

    /**
     * The top N <code>Contact</code>s that were returned from the most recent contact search
     * that was performed for this object's <code>ContactSearchLocationType</code>.
     *
     * Keys: The uniqueAddressForMatching property of the contact, which uniquely identifies
     *       the contact.
     * <br/>
     * Values: The contact that matched the search query.
     */
    private final Map<String, Contact> searchContactsMap;

    /**
     * Null when no search is running; replaced on each new search and cancelled by clearSearch.
     */
    private DataRetrievalWatcher<Contact> searchDataRetrievalWatcher;
    private ContactSearchRequest currentSearchTerm;

    /** Whether any errors occurred during the current search. */
    private boolean hasErrorOccurred;

    /** Where the contact searches are performed. */
    private final ContactSearchLocationType searchLocationType;

    /** The search group type
     * {@link SearchGroupType#CONTACTS} or {@link SearchGroupType#CORP_CONTACTS},
     * depending on the search location type.
     */
    private final SearchGroupType searchGroupType;


    private final ContactFormatter contactFormatter;

    private final ContactOrderer contactOrderer;

    private final ContactService contactService;

    /**
     * Used to create a <code>DataRetrievalWatcher</code>.
     */
    private final ContactDataRetrievalWatcherFactory contactDataRetrievalWatcherFactory;

    /** The largest chunk size requested from the contact service. */
    private static final int CHUNK_SIZE = 5;

    /**
     * The listener that gets notified when the search list has changed.  Non-<code>null</code>
     * when a search has been performed.
     */
    private SearchListChangeNotifier searchListNotifier;

    private final Logger log = LoggerFactory.getLogger(getClass());


    /**
     * Constructor for EnterpriseContactSearch
     *
     * @param searchLocationType Where to perform the Enterprise directory contact searches
     * @param contactService Provides contact searching functionality
     * @param contactFormatter Generates contact names from Contact objects.
     * @param contactOrderer Give the sort order of contacts
     * @param contactDataRetrievalWatcherFactory Used to create a <code>DataRetrievalWatcher</code>.
     */
    EnterpriseContactSearch(ContactSearchLocationType searchLocationType,
                     ContactService contactService,
                     ContactFormatter contactFormatter,
                     ContactOrderer contactOrderer,
                     ContactDataRetrievalWatcherFactory contactDataRetrievalWatcherFactory) {
        this.searchLocationType = searchLocationType;

        this.searchGroupType = (searchLocationType == ContactSearchLocationType.LOCAL_CACHE)?
                SearchGroupType.CONTACTS:SearchGroupType.CORP_CONTACTS;

        this.contactService = contactService;

        this.contactFormatter = contactFormatter;
        this.contactOrderer = contactOrderer;

        this.contactDataRetrievalWatcherFactory = contactDataRetrievalWatcherFactory;

        // LinkedHashMap keeps the sorted insertion order; synchronized because watcher callbacks
        // may come from another thread.
        this.searchContactsMap = Collections.synchronizedMap(new LinkedHashMap<String, Contact>());
    }

    /**
     * Constructor for EnterpriseContactSearch
     *
     * This constructor is equivalent to calling the other constructor
     * with a <code>contactDataRetrievalWatcherFactory</code> of
     * <code>ContactDataRetrievalWatcherFactory.DEFAULT_CONTACT_DATA_RETRIEVAL_FACTORY</code>.
     *
     * @param searchLocationType Where to perform the Enterprise directory contact searches
     * @param contactService Provides contact searching functionality
     * @param contactFormatter Generates contact names from Contact objects.
     * @param contactOrderer Give the sort order of contacts
     */
    EnterpriseContactSearch(ContactSearchLocationType searchLocationType,
                     ContactService contactService,
                     ContactFormatter contactFormatter,
                     ContactOrderer contactOrderer) {
        this(searchLocationType,contactService,
                contactFormatter,contactOrderer,
                ContactDataRetrievalWatcherFactory.DEFAULT_CONTACT_DATA_RETRIEVAL_FACTORY);
    }

    /**
     * Returns the Enterprise search results for this object's
     * <code>searchLocationType</code>.  If no search has been
     * performed, the results will be empty.
     *
     * Note: After a search has been performed, a search can be
     *       cleared by calling {@link #clearSearch}.
     *
     */
    Collection<Contact> getSearchResults() {
        // Copying under the map lock gives callers a stable snapshot, which iterating the
        // synchronized map directly would not.
        synchronized (searchContactsMap) {
            return new ArrayList<>(searchContactsMap.values());
        }
    }

    /**
     * Return whether there were errors during a search performed with
     * {@link #searchContacts}.
     */
    boolean hasErrorOccurred() {
        return hasErrorOccurred;
    }

    Contact getSearchResult(String uniqueAddressForMatching) {
        return searchContactsMap.get(uniqueAddressForMatching);
    }

    /**
     * Return the search term that is being searched for.
     *
     * @return <code>ContactSearchRequest</code>, <code>null</code> is no search has been performed.
     */
    ContactSearchRequest getCurrentSearchTerm() {
        return currentSearchTerm;
    }

    /**
     * Returns whether the current search is completed.  If no search has been performed,
     * then <code>true</code> is returned.
     *
     * @return <code>true</code> if the search is completed or has not yet started.
     */
    private boolean isCompleted() {
        return searchDataRetrievalWatcher == null || searchDataRetrievalWatcher.isCompleted();
    }

    /**
     * Start a contact search for the enterprise directory.
     *
     * If a previous search using a equivalent search term was
     * performed, no search is performed. (Currently, the term is
     * only one searched for at a time.  When a new search is
     * performed, any previous results are cleared.)
     *
     * To cancel a previous search, call {@link #clearSearch()}.
     *
     * @param currentSearchTerm The term that is being searched for.
     *                          If <code>null</code>, the search is only cleared.
     * @param lastNumberSearchResults The maximum number of contacts that will be returned
     * @param listener The listener whose <code>broadcastSearchListChanged</code> method will be called
     *                 when the search list changes (either new results are retrieved, or an error occurs.)
     */
    public synchronized void searchContacts(
            ContactSearchRequest currentSearchTerm,
            int lastNumberSearchResults,
            SearchListChangeNotifier listener,
            boolean advancedContactSearch) {
        // Equal requests are skipped, and two nulls are equal, so searching for null twice does
        // nothing.
        boolean skipSearch =
            Objects.equals(this.currentSearchTerm,currentSearchTerm);

        if (skipSearch) {
            log.debug("Skipping contact search because {} is already being searched for",
                    SearchesKt.getContactSearchRequestTermsSummary(this.currentSearchTerm));
        } else {
            // Clearing also drops the old listener and cancels the old watcher before the new term
            // is stored.
            clearSearch();
            this.currentSearchTerm = currentSearchTerm;
            // A null term only clears; no listener is kept.
            if (currentSearchTerm != null) {
                searchListNotifier = listener;
                searchContacts(currentSearchTerm, lastNumberSearchResults, advancedContactSearch);
            }
        }
    }

    /**
     * Clears the search results, and cancels any on-going
     * search.  The listener previously specified in the
     * <code>searchContacts</code> method will not longer be
     * called when the search results change.
     */
    public synchronized void clearSearch() {
        searchContactsMap.clear();

        searchListNotifier = null;

        if (searchDataRetrievalWatcher != null) {
            log.debug("Cancel enterprise search for term {}, location = {}, isCompleted = {}",
                    SearchesKt.getContactSearchRequestTermsSummary(this.currentSearchTerm), this.searchLocationType,
                            this.isCompleted());
            searchDataRetrievalWatcher.removeListener(this);
            searchDataRetrievalWatcher.cancel();
            searchDataRetrievalWatcher = null;
        }
        currentSearchTerm = null;

        hasErrorOccurred = false;
    }


    private void searchContacts(ContactSearchRequest searchRequest, int lastNumber, boolean advancedContactSearch) {
        log.debug("Searching {} contacts for {}", searchLocationType,
                SearchesKt.getContactSearchRequestTermsSummary(searchRequest));

        // A new watcher per search; clearSearch removes this object as listener so a cancelled
        // watcher cannot update results.
        searchDataRetrievalWatcher = contactDataRetrievalWatcherFactory.createContactDataRetrievalWatcher(this);
        hasErrorOccurred = false;

        if (searchRequest != null) {
            String nameSearchString = searchRequest.getNameSearchString();
            int surplus = Math.min(lastNumber, CHUNK_SIZE);
            if (advancedContactSearch) {
                String locationSearchString = searchRequest.getLocationSearchString();
                String departmentSearchString = searchRequest.getDepartmentSearchString();

                ContactSearchRequest newSearchRequest = new ContactSearchRequest(
                        nameSearchString,
                        locationSearchString,
                        departmentSearchString, lastNumber, surplus);

                contactService.searchContacts(searchDataRetrievalWatcher, newSearchRequest);
            } else {
                contactService.searchContacts(
                        searchDataRetrievalWatcher,
                        nameSearchString,
                        ContactSearchScopeType.ALL,
                        searchLocationType,
                        lastNumber,
                        surplus);
            }
        }
    }

    @Override
    public void onRetrievalProgress(DataRetrievalWatcher<Contact> watcher, boolean snapshotChanged, int startIndex, int endIndex) {
        // Each progress call replaces all results with the full snapshot rather than appending the
        // new range.
        List<Contact> snapshot = watcher.getSnapshot();

        log.debug("onRetrievalProgress {} {} results", searchLocationType, snapshot.size());
        updateSearchResults(snapshot);
    }

    @Override
    public synchronized void onRetrievalCompleted(DataRetrievalWatcher<Contact> watcher) {
        if (watcher != searchDataRetrievalWatcher) {
            return;
        }
        List<Contact> snapshot = watcher.getSnapshot();

        log.debug("onRetrievalCompleted {} {} results", searchLocationType, snapshot.size());
        updateSearchResults(snapshot);

        // The current search term is set to null if the search is complete (search has returned
        // the number of results the user wanted)
        currentSearchTerm = null;
    }

    @Override
    public synchronized void onRetrievalFailed(DataRetrievalWatcher<Contact> watcher, Exception fault) {
        if (watcher != searchDataRetrievalWatcher) {
            return;
        }
        List<Contact> snapshot = watcher.getSnapshot();

        log.warn("onRetrievalFailed {}: {}", searchLocationType, fault.toString());
        // Cleared on failure so the same term can be searched again instead of being skipped.
        currentSearchTerm = null;
        updateSearchResults(snapshot);
        hasErrorOccurred = true;
    }

    /**
     * Only logs the change.
     */
    @Override
    public void onCollectionChanged(DataRetrievalWatcher<Contact> watcher, DataCollectionChangeType changeType, List<Contact> changedItems) {
        log.debug("onCollectionChanged, changeType: {}, changedItems size: {}", changeType, changedItems.size());
    }

    /**
     * Clears and refills under the object lock so results never mix two snapshots.
     */
    private synchronized void updateSearchResults(List<Contact> snapshot) {
        searchContactsMap.clear();
        addSearchResultsToMap(snapshot);

        if (searchListNotifier != null) {
            searchListNotifier.broadcastSearchListChanged(searchGroupType);
        }
    }

    private void addSearchResultsToMap(List<Contact> snapshot) {
        // Sorting the snapshot before insertion is what fixes the order kept by the linked map.
        ContactsUtil.sortContacts(snapshot, contactFormatter, contactOrderer.getSortOrder());
        synchronized (searchContactsMap) {
            for (Contact contact : snapshot) {
                // Contacts with the same matching address collapse to the last one, keeping the
                // first one's position.
                searchContactsMap.put(contact.getUniqueAddressForMatching(), contact);
            }
        }
    }
}
