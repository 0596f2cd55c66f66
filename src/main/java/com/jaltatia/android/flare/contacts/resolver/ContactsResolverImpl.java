/*
 * Resolves extensions, phone numbers and handles to contacts through asynchronous ContactService
 * requests. Each search string gets its own watcher, and that watcher is mapped to a
 * CompletionHandlerInfo in completionHandlersMap. When a watcher completes, a background task
 * takes one semaphore permit and picks a result. If an ALL-location search found only a local,
 * non-enterprise contact, the task caches that match and re-queries the NETWORK location, falling
 * back to the cached match. It then reports success or failure on the UI thread. A change of
 * search-location preference, a newly allowed enterprise capability or a finished service search
 * cancels all pending requests and notifies the registered listeners.
 */
package com.jaltatia.android.flare.contacts.resolver;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Pair;

import com.jaltatia.android.flare.contacts.ContactDataRetrievalWatcherFactory;
import com.jaltatia.android.flare.contacts.QuickSearchContactsCache;
import com.jaltatia.android.flare.contacts.listeners.BaseContactServiceListener;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.flare.util.PhoneNumberUtil;
import com.jaltatia.android.flare.util.PhoneNumbersKt;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.StringUtil;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.common.DataRetrievalSearchFailException;
import com.jaltatia.clientservices.common.DataRetrievalWatcher;
import com.jaltatia.clientservices.common.DataRetrievalWatcherListener;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactSearchLocationType;
import com.jaltatia.clientservices.contact.ContactService;
import com.jaltatia.clientservices.contact.ContactSourceType;
import com.jaltatia.clientservices.contact.ResolveContactsRequest;
import com.jaltatia.clientservices.contact.ResolveContactsScopeType;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Semaphore;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Resolves String data : extension / phone number / handle to {@link Contact}.
 */
@Singleton
public class ContactsResolverImpl implements ContactsResolver, DataRetrievalWatcherListener<Contact>,
        SharedPreferences.OnSharedPreferenceChangeListener{

    private final Logger log = LoggerFactory.getLogger(ContactsResolverImpl.class);
    /**
     * Holds a local, non-enterprise match for each search string while its NETWORK re-query runs.
     * The background task reads the entry back as a fallback and deletes it once the handler has
     * been told.
     */
    private final Map<String, Contact> resolvedContactCache = new ConcurrentHashMap<>();
    /**
     * Has one entry per search string in flight. createSearchPair adds it; the background task,
     * cancelRequest or cancelAllRequests removes it. A completion for a watcher that is no longer
     * here is ignored.
     */
    private final Map<DataRetrievalWatcher<Contact>, CompletionHandlerInfo> completionHandlersMap = new ConcurrentHashMap<>();
    /**
     * A copy-on-write set, so the notify loop can iterate while listeners add or remove
     * themselves. A listener added twice is kept once.
     */
    private final Set<ContactsResolverDataChangeListener> listeners = new CopyOnWriteArraySet<>();
    @Inject
    protected QuickSearchContactsCache quickSearchContactsCache;
    private final ContactService contactService;
    @Inject
    protected ContactsResolverResultChooser resultChooser;
    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences preferences;

    /**
     * Copy of the search-location preference. It is read in the constructor and refreshed only in
     * onSharedPreferenceChanged, and resolveContacts and the fallback check both read it.
     */
    private SearchLocation searchLocation;
    /**
     * Last known capability value. A fresh value is compared against it so that only a change from
     * disallowed to allowed notifies listeners.
     */
    private boolean resolveEnterpriseContactsAllowed = false;
    /**
     * Can be replaced through the package-private setter, so another factory can supply the
     * watchers that each search string gets.
     */
    private ContactDataRetrievalWatcherFactory contactDataRetrievalWatcherFactory = ContactDataRetrievalWatcherFactory.DEFAULT_CONTACT_DATA_RETRIEVAL_FACTORY;
    /**
     * A single permit, so completion tasks handle their results one at a time even if the
     * AsyncTask executor runs them in parallel.
     */
    protected final Semaphore semaphore = new Semaphore(1);

    /**
     * Both starting values are read before the callbacks are registered, so later callbacks have a
     * value to compare against. The listener registers on the constructor argument; the injected
     * preferences field is read only by the IPO check in resolveContactForExtension.
     */
    @Inject
    public ContactsResolverImpl(ContactService contactService, @DefaultSharedPreferences SharedPreferences preferences) {
        this.contactService = contactService;
        searchLocation = PreferencesUtil.getSearchLocation(preferences);
        resolveEnterpriseContactsAllowed = isResolveEnterpriseContactsAllowed();
        // Service callbacks are passed to private handlers. Listeners hear only of a capability
        // change to allowed, or of loading that reports isSearchComplete as true.
        contactService.addListener(new BaseContactServiceListener() {
            @Override
            public void onContactServiceCapabilitiesChanged() {
                handleContactServiceCapabilitiesChanged();
            }

            @Override
            public void onContactServiceLoadingComplete(ContactService service, ContactSourceType type, boolean isSearchComplete) {
                handleContactServiceLoadingComplete(isSearchComplete);
            }
        });
        // All preference changes arrive in onSharedPreferenceChanged, which acts only on the
        // search-location key.
        preferences.registerOnSharedPreferenceChangeListener(this);
    }


    void setContactDataRetrievalWatcherFactory(ContactDataRetrievalWatcherFactory contactDataRetrievalWatcherFactory) {
        this.contactDataRetrievalWatcherFactory = contactDataRetrievalWatcherFactory;
    }

    @Override
    public void addListener(ContactsResolverDataChangeListener contactsResolverDataChangeListener) {
        listeners.add(contactsResolverDataChangeListener);
    }

    @Override
    public void removeListener(ContactsResolverDataChangeListener contactsResolverDataChangeListener) {
        listeners.remove(contactsResolverDataChangeListener);
    }


    /**
     * Cancels all pending requests and notifies listeners about data changes.
     */
    private void notifyListenersDataAvailabilityChanged() {
        log.debug("notifyListenersDataAvailabilityChanged");
        cancelAllRequests();
        for (ContactsResolverDataChangeListener listeners : listeners) {
            listeners.onContactsResolverDataChanged();
        }
    }

    /**
     * @return true if resolving enterprise contacts is allowed
     */
    private boolean isResolveEnterpriseContactsAllowed() {
        return contactService.getResolveEnterpriseContactsCapability().isAllowed();
    }

    @Override
    public void resolveContactForExtension(String extOrNumber, ContactsResolverCompletionHandler completionHandler) {

        // Null or empty input returns without calling the handler, so the caller gets neither a
        // success nor a failure callback.
        if(TextUtils.isEmpty(extOrNumber) ) {
            log.debug("Can't resolve contact for an empty extension", extOrNumber);
            return;
        }else if(PhoneNumbersKt.looksLikePhoneNumber(extOrNumber) || PreferencesUtil.isIPOEnabled(preferences)) {
            resolveContactForPhoneNumber(PhoneNumberUtil.normalizeNumber(extOrNumber), completionHandler);
        } else{
            resolveContactForHandle(extOrNumber, completionHandler);
        }
    }

    @Override
    public void resolveContactForPhoneNumber(String phoneNumber, ContactsResolverCompletionHandler completionHandler) {
        // Wraps the one string in a one-entry map so that single and batch calls share
        // resolveContacts.
        Map<String, ContactsResolverCompletionHandler> completionHandlers = new HashMap<>();
        completionHandlers.put(phoneNumber, completionHandler);
        resolveContacts(ResolveContactsScopeType.NUMBER, completionHandlers);
    }

    @Override
    public void resolveContactForPhoneNumbers(Map<String, ContactsResolverCompletionHandler> completionHandlers) {
        resolveContacts(ResolveContactsScopeType.NUMBER, completionHandlers);
    }

    @Override
    public void resolveContactForHandle(String handle, ContactsResolverCompletionHandler completionHandler) {
        Map<String, ContactsResolverCompletionHandler> completionHandlers = new HashMap<>();
        completionHandlers.put(handle, completionHandler);
        resolveContacts(ResolveContactsScopeType.HANDLE, completionHandlers);
    }

    @Override
    public void resolveContactsForHandles(Map<String, ContactsResolverCompletionHandler> completionHandlers) {
        resolveContacts(ResolveContactsScopeType.HANDLE, completionHandlers);
    }

    /**
     * If the service is unavailable, or it throws IllegalStateException while taking the request,
     * every handler in the map is failed at once on the calling thread. Otherwise results arrive
     * later through onRetrievalCompleted.
     */
    private void resolveContacts(ResolveContactsScopeType scope, Map<String, ContactsResolverCompletionHandler> completionHandlers) {
        if (!contactService.isServiceAvailable()) {
            log.debug("resolveContact, resolving contacts is not available");
            notifyContactResolvingFailed(completionHandlers);
            return;
        }

        // The location is read once for the whole batch and stored in each CompletionHandlerInfo.
        // A later preference change therefore does not alter it for requests already in flight.
        ContactSearchLocationType contactSearchLocation = searchLocation.getContactSearchLocationType();
        log.debug("resolveContact, scope: {}, searchLocation: {}, searchStrings: {}", scope, contactSearchLocation, getSearchStrings(completionHandlers));
        try {
            contactService.resolveContacts(createRequest(scope, completionHandlers, contactSearchLocation));
        } catch (IllegalStateException e) {
            log.warn("ContactService became unavailable while resolving contacts");
            notifyContactResolvingFailed(completionHandlers);
        }
    }

    @Override
    public void cancelRequest(ContactsResolverCompletionHandler completionHandler) {
        // Handlers are matched by identity, so a handler used for several search strings has all
        // of them cancelled.
        Collection<DataRetrievalWatcher<Contact>> watchers = getWatchersForCompletionHandler(completionHandler);
        if (watchers.isEmpty()) {
            log.debug("No contact resolving request to cancel");
            return;
        }

        log.debug("Cancelling request for {}", ObjectUtil.getUnqualifiedObjectName(completionHandler));
        for (DataRetrievalWatcher<Contact> watcher : watchers) {
            // The listener is removed before cancel, so any completion callback from this watcher
            // no longer reaches this class.
            watcher.removeListener(this);
            watcher.cancel();
            completionHandlersMap.remove(watcher);
        }
    }

    private Collection<DataRetrievalWatcher<Contact>> getWatchersForCompletionHandler(ContactsResolverCompletionHandler handler) {
        // A linear scan over every pending watcher. The list is sized to the map, so it never
        // resizes even if every entry matches.
        Collection<DataRetrievalWatcher<Contact>> matchingWatchers = new ArrayList<>(completionHandlersMap.size());

        Iterator<Map.Entry<DataRetrievalWatcher<Contact>, CompletionHandlerInfo>> iterator = completionHandlersMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<DataRetrievalWatcher<Contact>, CompletionHandlerInfo> entry = iterator.next();
            if (entry.getValue().getCompletionHandler() == handler) {
                matchingWatchers.add(entry.getKey());
            }
        }

        return matchingWatchers;
    }

    private ResolveContactsRequest createRequest(ResolveContactsScopeType scope, Map<String, ContactsResolverCompletionHandler> completionHandlers, ContactSearchLocationType searchLocation) {
        // Each map entry becomes its own watcher paired with its search string, so results come
        // back per string rather than per batch.
        List<Pair<DataRetrievalWatcher<Contact>, String>> searchStrings = new ArrayList<>(completionHandlers.size());
        for (Map.Entry<String, ContactsResolverCompletionHandler> entry : completionHandlers.entrySet()) {
            Pair<DataRetrievalWatcher<Contact>, String> searchPair = createSearchPair(entry.getKey(), scope, searchLocation, entry.getValue());
            searchStrings.add(searchPair);
        }

        return new ResolveContactsRequest(searchStrings, scope, searchLocation);
    }

    private Pair<DataRetrievalWatcher<Contact>, String> createSearchPair(String searchString, ResolveContactsScopeType scope, ContactSearchLocationType searchLocation, ContactsResolverCompletionHandler completionHandler) {
        // The watcher is registered in the map before the request is sent, so its handler info
        // exists before any completion for it can arrive.
        DataRetrievalWatcher<Contact> watcher = contactDataRetrievalWatcherFactory.createContactDataRetrievalWatcher(this);
        CompletionHandlerInfo handlerInfo = new CompletionHandlerInfo(searchString, completionHandler, searchLocation, scope);
        completionHandlersMap.put(watcher, handlerInfo);
        return new Pair<>(watcher, searchString);
    }

    @Override
    public void onRetrievalProgress(DataRetrievalWatcher<Contact> dataRetrievalWatcher, final boolean isDeterminate, final int currentNumberRetrieved, final int totalNumberToRetrieve) {
        log.debug("Retrieval progress: {} {} {}/{}", ObjectUtil.getUnqualifiedObjectName(dataRetrievalWatcher),
                (isDeterminate ? "determinate" : "indeterminate"), currentNumberRetrieved, totalNumberToRetrieve);
    }

    @Override
    public void onRetrievalCompleted(DataRetrievalWatcher<Contact> watcher) {

        log.debug("Retrieval complete: {}", ObjectUtil.getUnqualifiedObjectName(watcher));
        // Result handling moves off the callback thread into an AsyncTask, and the semaphore
        // serializes its work.
        new BackgroundRetrievalCompletedTask().execute(watcher);
    }

    private void putContactIntoContactMap(String searchString, Contact contact) {
        boolean containsKey = resolvedContactCache.containsKey(searchString);
        log.debug("Put contact into map for search string \"{}\", was it present earlier: {}", searchString, containsKey);
        resolvedContactCache.put(searchString, contact);
    }

    private void deleteContactFromContactMap(String searchString) {
        boolean containsKey = resolvedContactCache.containsKey(searchString);
        log.debug("Delete contact from map for search string \"{}\", was it present earlier: {}", searchString, containsKey);
        if (containsKey)
            resolvedContactCache.remove(searchString);
    }

    @Override
    public void onRetrievalFailed(DataRetrievalWatcher<Contact> contactDataRetrievalWatcher, Exception exception) {
        // Only logged: this neither notifies a handler nor removes the watcher's map entry.
        log.debug("Retrieval failed: {} {}", ObjectUtil.getUnqualifiedObjectName(contactDataRetrievalWatcher), getFailureMessage(exception));
    }

    private static String getFailureMessage(Exception exception) {
        // A search failure carries a typed reason, which is logged instead of the exception
        // message.
        return exception instanceof DataRetrievalSearchFailException
                ? ((DataRetrievalSearchFailException) exception).getFailureReason().toString()
                : exception.getMessage();
    }

    @Override
    public void onCollectionChanged(DataRetrievalWatcher<Contact> contactDataRetrievalWatcher, DataCollectionChangeType dataCollectionChangeType, List<Contact> changedItems) {
        // Only logged. changedItems is dereferenced for its size, so it must not be null.
        log.debug("onCollectionChanged: {} changeType: {}, changedItems size: {}", ObjectUtil.getUnqualifiedObjectName(contactDataRetrievalWatcher), dataCollectionChangeType, changedItems.size());
    }

    private Contact getResult(DataRetrievalWatcher<Contact> watcher, String searchString) {

        // A null or empty snapshot yields null, which the task treats as no match.
        final List<Contact> snapshot = watcher.getSnapshot();

        if (snapshot == null || snapshot.isEmpty()) {
            return null;
        }

        Collection<Contact> matchingContacts = prepareMatchingContacts(snapshot);
        // The chooser picks among the contacts after substitution. For example, a snapshot of two
        // directory entries, one of which the service maps to a local contact, gives the chooser
        // that local contact plus the other directory entry.
        return resultChooser.getResult(matchingContacts, searchString);
    }

    /**
     * Replaces directory contacts with their matching contacts where the contact service has one
     *
     * @param snapshot collection of directory contacts
     * @return collection containing the matching contacts, or the original ones where no match exists
     */
    private Collection<Contact> prepareMatchingContacts(Collection<Contact> snapshot) {
        Collection<Contact> matchingContacts = new ArrayList<>(snapshot.size());
        for (Contact contact : snapshot) {
            Contact matchingContactForDirectoryContact = contactService.getMatchingContactForDirectoryContact(contact);
            if (matchingContactForDirectoryContact != null) {
                contact = matchingContactForDirectoryContact;
            }
            matchingContacts.add(contact);
        }
        return matchingContacts;
    }

    private void cancelAllRequests() {
        log.debug("Cancelling all requests");
        // The ConcurrentHashMap key view tolerates completions removing entries during this loop.
        // The clear that follows drops every entry, so late completions find no handler info and
        // return early.
        for (DataRetrievalWatcher<Contact> watcher : completionHandlersMap.keySet()) {
            watcher.removeListener(ContactsResolverImpl.this);
            watcher.cancel();
        }
        completionHandlersMap.clear();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only this key is acted on. The old and new values are compared with !=, so listeners are
        // notified only when the returned value object differs.
        if ("prefs_contact_matching_search_location".equals(key)) {
            SearchLocation currSearchLocation = searchLocation;
            searchLocation = PreferencesUtil.getSearchLocation(sharedPreferences);
            if (currSearchLocation != searchLocation) {
                log.debug("Changing search location from {} to {}", currSearchLocation, searchLocation);
                notifyListenersDataAvailabilityChanged();
            }
        }
    }

    private void handleContactServiceCapabilitiesChanged() {
        // Listeners are notified only when the capability goes from disallowed to allowed; losing
        // it just updates the flag.
        boolean currResolveEnterpriseValue = resolveEnterpriseContactsAllowed;
        resolveEnterpriseContactsAllowed = isResolveEnterpriseContactsAllowed();
        if (currResolveEnterpriseValue != resolveEnterpriseContactsAllowed) {
            log.debug("resolveEnterpriseContactsAllowed changed to {}", resolveEnterpriseContactsAllowed);
            if (resolveEnterpriseContactsAllowed) {
                notifyListenersDataAvailabilityChanged();
            }
        }
    }

    private void handleContactServiceLoadingComplete(boolean isSearchComplete) {
        // A loading-complete event without a finished search is ignored.
        if (isSearchComplete) {
            log.debug("onContactServiceLoadingComplete");
            notifyListenersDataAvailabilityChanged();
        }

    }

    /**
     * Calls each handler's failure callback with its own search string, on the thread that called
     * resolve rather than the UI thread.
     */
    private static void notifyContactResolvingFailed(Map<String, ContactsResolverCompletionHandler> completionHandlers) {

        for (Map.Entry<String, ContactsResolverCompletionHandler> entry : completionHandlers.entrySet()) {
            entry.getValue().onContactResolvingFailed(entry.getKey());
        }
    }

    private static String getSearchStrings(Map<String, ContactsResolverCompletionHandler> completionHandlers) {
        // Builds a comma-joined string of the keys, used only in the debug log.
        List<String> list = new ArrayList<>(completionHandlers.size());
        list.addAll(completionHandlers.keySet());
        return StringUtil.joinStrings(list, ", ");
    }

    /**
     * Per-search-string record, keyed by watcher. The search string, handler and scope never
     * change, but the location is switched from ALL to NETWORK when a local match leads to a
     * re-query.
     */
    private static final class CompletionHandlerInfo {
        private final String searchString;
        private final ContactsResolverCompletionHandler completionHandler;

        private ContactSearchLocationType searchLocationType;

        private ResolveContactsScopeType scopeType;

        CompletionHandlerInfo(String searchString, ContactsResolverCompletionHandler completionHandler, ContactSearchLocationType searchLocationType, ResolveContactsScopeType scopeType) {
            this.searchString = searchString;
            this.completionHandler = completionHandler;
            this.searchLocationType = searchLocationType;
            this.scopeType = scopeType;
        }

        public String getSearchString() {
            return searchString;
        }

        public ContactsResolverCompletionHandler getCompletionHandler() {
            return completionHandler;
        }

        public ContactSearchLocationType getSearchLocationType() {
            return searchLocationType;
        }

        public void setSearchLocationType(ContactSearchLocationType contactSearchLocationType) {
            this.searchLocationType = contactSearchLocationType;
        }

        public ResolveContactsScopeType getScopeType() {
            return scopeType;
        }


    }

    /**
     * Takes the completed watcher as its only parameter; only the first array element is read.
     */
    public class BackgroundRetrievalCompletedTask extends AsyncTask<DataRetrievalWatcher<Contact>, Void, Void> {
        @Override
        protected Void doInBackground(DataRetrievalWatcher<Contact>... dataRetrievalWatchers) {

            try {
                // Taking the single permit before touching the maps keeps different completions
                // from interleaving. An example is the original ALL task and the task for its
                // NETWORK re-query, which share a cache entry.
                semaphore.acquire(1);
                DataRetrievalWatcher<Contact> watcher = dataRetrievalWatchers[0];

                // remove listener from watcher
                watcher.removeListener(ContactsResolverImpl.this);

                // get completion handler for which result was calculated.
                final CompletionHandlerInfo handlerInfo = completionHandlersMap.get(watcher);

                // No info means the request was cancelled, or its entry was already taken, so no
                // one is notified.
                if (handlerInfo == null) {
                    log.debug("No completion handler to notify");
                    return null;
                }

                // and remove it from map
                completionHandlersMap.remove(watcher);

                // get result before we will choose an action to do with it
                final ContactsResolverCompletionHandler completionHandler = handlerInfo.getCompletionHandler();
                final String searchString = handlerInfo.getSearchString();
                Contact result = getResult(watcher, searchString);
                final ResolveContactsScopeType scopeType = handlerInfo.getScopeType();

                // if the search result is local result and it isn't from the enterprise directory
                // then we must check if enterprise directory hold such contact, as it has a higher priority
                if (result != null && handlerInfo.getSearchLocationType() == ContactSearchLocationType.ALL
                        && ContactUtil.isFromLocalSource(result) && !ContactUtil.isFromEnterpriseSource(result)) {
                    // putting local match object to map, we will be able to use it if enterprise search fails
                    putContactIntoContactMap(searchString, result);
                    // re-query
                    handlerInfo.setSearchLocationType(ContactSearchLocationType.NETWORK);
                    log.debug("Re-query for resolveContact, scope: {}, searchLocation: {}, searchStrings: {}", scopeType, ContactSearchLocationType.NETWORK, searchString);
                    HashMap<String, ContactsResolverCompletionHandler> completionHandlers = new HashMap<>();
                    completionHandlers.put(searchString, completionHandler);
                    try {
                        // createRequest builds a fresh CompletionHandlerInfo set to NETWORK for a
                        // new watcher, so that watcher's completion reaches the fallback check
                        // below. Returning here keeps the cached local match until then.
                        contactService.resolveContacts(createRequest(scopeType, completionHandlers, ContactSearchLocationType.NETWORK));
                        return null;
                    } catch (IllegalStateException e) {
                        // Because the location was already switched to NETWORK, the check below
                        // now replaces result with the cached entry, which is this same local
                        // match.
                        log.warn("ContactService became unavailable while re-querying contacts, using the local match");
                    }
                }

                // the network re-query gave no enterprise match, so fall back to the local match cached earlier
                if (searchLocation.getContactSearchLocationType() == ContactSearchLocationType.ALL
                        && handlerInfo.getSearchLocationType() == ContactSearchLocationType.NETWORK
                        && (result == null || !ContactUtil.isFromEnterpriseSource(result))) {
                    // Example: an ALL search found local contact L, and the NETWORK re-query
                    // returns nothing or a non-enterprise contact, so result becomes L from the
                    // cache. With no cache entry, result is null and the handler is failed.
                    log.debug("Re-query for resolveContact in Network location FAILED scope: {},  searchStrings: {} and so will set the earlier data", scopeType, searchString);
                    // update result with prior cached result of local match search
                    result = resolvedContactCache.get(searchString);
                }

                // Copied into a final local so the UI-thread runnables can capture it.
                final Contact finalResult = result;
                // the handler is notified now, so the cached local match is no longer needed
                if (finalResult == null) {
                    log.debug("Contact is NULL after retrieval complete");
                    // Handlers are called on the UI thread here, unlike the synchronous failure
                    // path in resolveContacts.
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            completionHandler.onContactResolvingFailed(searchString);
                        }
                    });
                } else {
                    log.debug("Contact is NOT NULL after retrieval complete");
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            completionHandler.onContactResolvingSucceeded(finalResult, searchString);
                        }
                    });
                    // Only successful results enter the quick-search cache. This runs on the
                    // background thread and may happen before the UI callback executes.
                    quickSearchContactsCache.putContact(result);
                }
                // Runs after both outcomes, which includes removing the entry that the fallback
                // just read.
                deleteContactFromContactMap(searchString);

                return null;
            } catch (InterruptedException e) {
                log.debug(e.getMessage());
                return null;
            } finally {
                semaphore.release();
            }
        }
    }
}
