/*
 * Routes contact lookups, listings and group queries to a per-source adapter kept in an EnumMap
 * that is filled once in the constructor, and passes most other contact operations straight to the
 * injected ContactService. Enterprise add, delete and update calls wrap the service's completion
 * handlers, so each outcome goes to analytics and then, tagged with the caller's operation ID, to
 * one of two listener sets. A lookup by ID with the NULL source searches every adapter and then a
 * quick search cache before it gives up. Eligibility checks, such as whether a contact can be
 * added or grouped, combine service capabilities with predicates on the contact. The constructor
 * registers this object for sort and display order changes, but those callbacks and the presence
 * reset do nothing.
 */
package com.jaltatia.android.flare.contacts;

import android.content.res.Resources;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsContactsTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.listeners.CESContactsAdapterListener;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;
import com.jaltatia.android.flare.contacts.model.ContactServiceAdapter;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.util.ListUtil;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.common.DataRetrievalWatcher;
import com.jaltatia.clientservices.contact.AddContactCompletionHandler;
import com.jaltatia.clientservices.contact.BaseContact;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactCompletionHandler;
import com.jaltatia.clientservices.contact.ContactError;
import com.jaltatia.clientservices.contact.ContactException;
import com.jaltatia.clientservices.contact.ContactGroup;
import com.jaltatia.clientservices.contact.ContactLimits;
import com.jaltatia.clientservices.contact.ContactSearchLocationType;
import com.jaltatia.clientservices.contact.ContactSearchRequest;
import com.jaltatia.clientservices.contact.ContactSearchScopeType;
import com.jaltatia.clientservices.contact.ContactService;
import com.jaltatia.clientservices.contact.ContactServiceListener;
import com.jaltatia.clientservices.contact.ContactSourceType;
import com.jaltatia.clientservices.contact.CreateContactGroupCompletionHandler;
import com.jaltatia.clientservices.contact.EditableContact;
import com.jaltatia.clientservices.contact.GetSelfContactCompletionHandler;
import com.jaltatia.clientservices.contact.MatchedContactsWithMatchLevel;
import com.jaltatia.clientservices.contact.ResolveContactsRequest;
import com.jaltatia.clientservices.contact.SearchTerminalsRequest;
import com.jaltatia.clientservices.contact.Terminal;
import com.jaltatia.clientservices.contact.UpdateContactCompletionHandler;
import com.jaltatia.clientservices.contact.fields.ContactPhoneNumberType;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Provides a centralized source for accessing Contact data from the local, favorite, all-contacts, corporate,
 * active sync and enterprise sources.
 *
 *     It relies on a set of {@link ContactServiceAdapter} implementations to do this for each supported
 *     {@link ContactsSource}; other operations are delegated to the {@link ContactService}.
 */
@Singleton
public class ContactsManagerImpl implements ContactsManager, SortOrDisplayChangedListener, CESContactsAdapterListener {

    private final Logger log = LoggerFactory.getLogger(ContactsManagerImpl.class);

    /**
     * The CES and local adapters and the corporate store are kept apart from the map because the
     * fallback ID lookup and the clearing of search results use them directly.
     */
    private final CESContactsAdapter cesContactsAdapter;
    private final SdkLocalContactServiceAdapter sdkLocalContactServiceAdapter;
    private final CorporateContactDataStore corpDataStore;

    /**
     * Copy-on-write sets let notification loops iterate over a snapshot, so a listener may add or
     * remove itself during a callback without a ConcurrentModificationException; adding the same
     * listener twice has no effect.
     */
    private final Set<EnterpriseContactOperationListener> enterpriseContactOperationListeners = new CopyOnWriteArraySet<>();
    private final Set<EnterpriseContactUpdateOperationListener> enterpriseContactUpdateOperationListeners =
            new CopyOnWriteArraySet<>();

    /**
     * Used only to resolve the analytics source-type strings for add operations.
     */
    @ApplicationResources
    @Inject protected Resources resources;
    @Inject protected AnalyticsContactsTracking analyticsContactsTracking;
    /**
     * Injected fields are set only after the constructor has finished, so the constructor and the
     * adapter map setup must not touch them.
     */
    @Inject protected ContactService contactService;
    @Inject protected ContactDataSetChangeNotifier contactDataSetChangeNotifier;
    @Inject protected Capabilities capabilities;
    @Inject protected QuickSearchContactsCache quickSearchContactsCache;

    /**
     * An EnumMap iterates in the declaration order of ContactsSource, which fixes the order in
     * which adapters are tried when findContactByID is given the NULL source, and the first match
     * wins.
     */
    private final Map<ContactsSource, ContactServiceAdapter> serviceAdapterMap =
            new EnumMap<ContactsSource, ContactServiceAdapter>(ContactsSource.class);


    @Inject
    public ContactsManagerImpl(ContactOrderer contactOrderer, CESContactsAdapter cesContactsAdapter,
                               SdkLocalContactServiceAdapter sdkLocalContactServiceAdapter,
                               CorporateContactDataStore corpDataStore,
                               SdkEnterpriseContactServiceAdapter sdkEnterpriseContactServiceAdapter,
                               AllContactsServiceAdapter allContactsContactServiceAdapter) {

        this.cesContactsAdapter = cesContactsAdapter;
        this.sdkLocalContactServiceAdapter = sdkLocalContactServiceAdapter;
        this.corpDataStore = corpDataStore;
        // From here on the orderer may call sortOrderChanged and displayOrderChanged on this
        // object; both are empty, so registration has no visible effect.
        contactOrderer.addSortOrDisplayNotificationListener(this);
        createServiceAdapterMap(cesContactsAdapter, sdkLocalContactServiceAdapter, corpDataStore, sdkEnterpriseContactServiceAdapter, allContactsContactServiceAdapter);
    }

    /**
     * Associates each supported {@link ContactsSource} with the service adapter that serves it.
     */
    private void createServiceAdapterMap(CESContactsAdapter cesContactsAdapter,
                                                   SdkLocalContactServiceAdapter sdkLocalContactServiceAdapter,
                                                   CorporateContactDataStore corpDataStore,
                                                   SdkEnterpriseContactServiceAdapter sdkEnterpriseContactServiceAdapter,
                                                   AllContactsServiceAdapter allContactsAdapter) {
        // Six sources are mapped to five adapters; NULL is never mapped, so any path through
        // getContactServiceAdapter with NULL throws AssertionError, and map.get(NULL) yields null.
        serviceAdapterMap.put(ContactsSource.LOCAL, sdkLocalContactServiceAdapter);
        serviceAdapterMap.put(ContactsSource.FAVORITE, cesContactsAdapter);

        // Also serves isNetworkOnlyContact, which treats a miss in this adapter as a contact that
        // exists only on the network.
        serviceAdapterMap.put(ContactsSource.ALL_CONTACTS, allContactsAdapter);

        serviceAdapterMap.put(ContactsSource.CORPORATE, corpDataStore);
        // Active sync contacts are served by the corporate data store as well.
        serviceAdapterMap.put(ContactsSource.ACTIVE_SYNC, corpDataStore);

        // Because CORPORATE and ACTIVE_SYNC share one store, a pass over map values queries that
        // store twice on a miss.
        serviceAdapterMap.put(ContactsSource.ENTERPRISE, sdkEnterpriseContactServiceAdapter);
    }

    /**
     * With {@link ContactsSource#NULL} all adapters are searched first, then the quick search cache. If no adapter
     * is mapped for the source, the favorite and local adapters are searched.
     */
    @Override
    public Contact findContactByID(ContactsSource source, String contactID) {
        // A null ID returns null at once and no adapter or cache is consulted.
        if (contactID == null) {
            return null;
        }
        // NULL means any source: the first adapter that knows the ID wins, and the quick search
        // cache is consulted only when every adapter misses.
        if (ContactsSource.NULL.equals(source)) {
            for (ContactServiceAdapter adapter : serviceAdapterMap.values()) {
                Contact contact = adapter.findContactByID(contactID);
                if (contact != null) {
                    return contact;
                }
            }

            // if we haven't found a match anywhere, check the quicksearch cache
            Contact qsContact = quickSearchContactsCache.getContact(contactID);
            // A contact known only from a quick search is found this way, but only for the NULL
            // source; a named source never reaches the cache.
            if (qsContact != null) {
                return qsContact;
            }
        }

        // For NULL, the get returns null, so a full miss re-queries the favorite and local
        // adapters before returning null. Example: source NULL, ID unknown everywhere → six
        // adapter calls, one cache call, then CES and local again → null. For an unmapped non-NULL
        // source the same two adapters are tried.
        ContactServiceAdapter adapter = serviceAdapterMap.get(source);
        return adapter == null ? findContactByID(contactID) : adapter.findContactByID(contactID);
    }

    /**
     * Fallback order is CES first, then local; the first non-null result is returned and null
     * means neither adapter knows the ID.
     */
    private Contact findContactByID(String contactID) {
        for (ContactServiceAdapter adapter : new ContactServiceAdapter[]{cesContactsAdapter,
                                                                         sdkLocalContactServiceAdapter}) {
            Contact contact = adapter.findContactByID(contactID);
            if (contact != null) {
                return contact;
            }
        }

        return null;
    }

    @Override
    public final void addListener(ContactServiceListener listener) {
        // Listeners are registered on the service itself, so they receive its events directly and
        // this class does not relay them.
        contactService.addListener(listener);
    }

    @Override
    public void removeListener(ContactServiceListener listener) {
        contactService.removeListener(listener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<Contact> getContacts(ContactsSource source) {
        // An unmapped source, including NULL, throws AssertionError here instead of returning an
        // empty collection.
        Collection<Contact> contacts = getContactsFromAdapter(source);
        return ListUtil.getThreadSafeCollection(contacts);
    }

    @Override
    public Contact getMatchingContactForDirectoryContact(Contact directoryContact){
        return contactService.getMatchingContactForDirectoryContact(directoryContact);
    }

    @Override
    public ContactLimits getContactLimits() {
        return contactService.getContactLimits();
    }

    @Override
    public void getContacts(DataRetrievalWatcher<Contact> dataWatcher, ContactSourceType contactSourceType) {
        contactService.getContacts(dataWatcher, contactSourceType);
    }

    @Override
    public void resolveContacts(ResolveContactsRequest request) {
        contactService.resolveContacts(request);
    }

    /**
     * Each adapter is also given the source, because the corporate store serves both CORPORATE and
     * ACTIVE_SYNC and must know which one is meant.
     */
    private Collection<Contact> getContactsFromAdapter(ContactsSource source) {
        ContactServiceAdapter contactServiceAdapter = getContactServiceAdapter(source);
        return contactServiceAdapter.getContacts(source);
    }

    private Collection<ContactGroup> getContactGroupsFromAdapter(ContactsSource source) {
        ContactServiceAdapter contactServiceAdapter = getContactServiceAdapter(source);
        return contactServiceAdapter.getContactGroups(source);
    }

    /**
     * AssertionError is an Error, not an Exception, so callers that catch Exception do not
     * intercept an unmapped source.
     */
    private ContactServiceAdapter getContactServiceAdapter(ContactsSource source) {
        ContactServiceAdapter contactServiceAdapter = serviceAdapterMap.get(source);
        if (contactServiceAdapter == null) {
            throw new AssertionError("Received unexpected contacts source " + source);
        }
        return contactServiceAdapter;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<? extends Contact> searchContacts(CorporateContactDataStore.Type type) {
        // The CORPORATE entry is always the corporate store, so the cast holds; the error message
        // names the search type because the source is fixed.
        ContactServiceAdapter contactServiceAdapter = serviceAdapterMap.get(ContactsSource.CORPORATE);
        if (contactServiceAdapter == null) {
            throw new AssertionError("Received unexpected contacts source " + type);
        }
        return ((CorporateContactDataStore) contactServiceAdapter).searchContacts(type);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int size(ContactsSource source) {
        // size() takes no source, so CORPORATE and ACTIVE_SYNC report the same value from the
        // shared store.
        ContactServiceAdapter contactServiceAdapter = serviceAdapterMap.get(source);
        if (contactServiceAdapter == null) {
            throw new AssertionError("Received unexpected contacts source " + source);
        }
        return contactServiceAdapter.size();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Deprecated
    public final void changeSearchContactsRequest(DataRetrievalWatcher<Contact> dataWatcher, String query) {
        // Always throws; callers must use one of the searchContacts overloads instead.
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void clearContactsSearchResults(CorporateContactDataStore.Type type) {
        // Clearing must come first so the re-read reflects the state after clearing; a
        // notification is broadcast only when that type still yields items, and an empty result
        // sends nothing.
        corpDataStore.clearMap(type);
        List<Contact> list = makeContactList(corpDataStore.searchContacts(type));
        if (!list.isEmpty()) {
            contactDataSetChangeNotifier.broadcastContactsChanged(DataCollectionChangeType.ITEMS_UPDATED,
                    ContactsSource.CORPORATE, list);
        }
    }

    @Override
    public final Capability getFavoriteContactsCapability() {
        // Always null, so callers must null-check before asking whether the capability is allowed.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public EditableContact createEditableContactFromContact(Contact contactToCopy) {
        return contactService.createEditableContactFromContact(contactToCopy);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public EditableContact createEditableContact() {
        return contactService.createEditableContact();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addEnterpriseContactOperationListener(EnterpriseContactOperationListener listener) {
        // Listeners here receive only add and delete outcomes; update outcomes go to the separate
        // update listener set.
        enterpriseContactOperationListeners.add(listener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeEnterpriseContactOperationListener(EnterpriseContactOperationListener listener) {
        enterpriseContactOperationListeners.remove(listener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addEnterpriseContactUpdateOperationListener(EnterpriseContactUpdateOperationListener listener) {
        enterpriseContactUpdateOperationListeners.add(listener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeEnterpriseContactUpdateOperationListener(EnterpriseContactUpdateOperationListener listener) {
        enterpriseContactUpdateOperationListeners.remove(listener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addContact(EditableContact editableContact, AddContactCompletionHandler completionHandler) {
        contactService.addContact(editableContact, completionHandler);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateContact(EditableContact contactToUpdate, UpdateContactCompletionHandler completionHandler) {
        // The attempt event is sent before delegation, so it is recorded for every call, including
        // updates started by updateEnterpriseContact.
        analyticsContactsTracking.analyticsSendEditContactAttemptEvent();
        contactService.updateContact(contactToUpdate, completionHandler);
    }

    /**
     * Picks the analytics label for where an added contact came from. Example: null source → new;
     * an SDK contact whose source types include LOCAL → local; an SDK contact without LOCAL, or
     * with a null source set → aads; a non-SDK contact → the CES label for CORPORATE, the
     * activeSync label for ACTIVE_SYNC, and null for any other app source.
     */
    private String getGaSourceContactTypeForAddOperation(Contact sourceContact) {
        if (sourceContact == null) {
            return resources.getString(R.string.ga_contact_operation_source_new);
        } else if (ContactUtil.isSDKContact(sourceContact)) {
            Set<ContactSourceType> contactSourceTypes = sourceContact.getContactSources();
            if (contactSourceTypes != null && contactSourceTypes.contains(ContactSourceType.LOCAL)) {
                return resources.getString(R.string.ga_contact_operation_source_local);
            } else {
                return resources.getString(R.string.ga_contact_operation_source_aads);
            }
        } else {
            switch (ContactUtil.getAppContactsSource(sourceContact)) {
                case CORPORATE:
                    return resources.getString(R.string.ga_contact_operation_source_ces);
                case ACTIVE_SYNC:
                    return resources.getString(R.string.ga_contact_operation_source_activeSync);
                default:
                    return null;
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addEnterpriseContact(final EditableContact editableEnterpriseContact,
                                     final String operationID,
                                     Contact sourceContact) {
        log.debug("addEnterpriseContact");
        // Computed once and captured by the handler, so the attempt, success and failure events
        // all carry the same label.
        final String contactSourceType = getGaSourceContactTypeForAddOperation(sourceContact);
        analyticsContactsTracking.analyticsSendAddContactAttemptEvent(contactSourceType);
        // Mutates the caller's editable contact, dropping phone numbers whose type the service
        // does not list as supported, before the add is sent.
        ContactsUtil.removeUnsupportedPhoneNumbersByType(editableEnterpriseContact,
                contactService.getContactLimits().getSupportedPhoneNumberTypes());  // remove unsupported phone numbers
        // Goes through this class's addContact, which simply delegates; on success analytics is
        // sent before listeners, so a listener that throws cannot prevent the success event.
        addContact(editableEnterpriseContact, new AddContactCompletionHandler() {
            @Override
            public void onSuccess(Contact addedContact, boolean isUpdate) {
                analyticsContactsTracking.analyticsSendAddContactResultSuccessful(contactSourceType);
                notifyListenersEnterpriseContactAdded(operationID, addedContact);
            }

            @Override
            public void onError(ContactException e) {
                // The guard avoids building the exception summary when warnings are disabled.
                if (log.isWarnEnabled()) {
                    log.warn("addEnterpriseContact, error: {}", ContactsUtil.summarizeContactException(e));
                }
                analyticsContactsTracking.analyticsSendAddContactResultFailed(contactSourceType, e);
                notifyListenersAddEnterpriseContactFailed(operationID, e);
            }
        });
    }

    /**
     * Each listener receives the operation ID passed to addEnterpriseContact, which is how callers
     * match results to requests.
     */
    private void notifyListenersEnterpriseContactAdded(String operationID, Contact addedContact) {
        for (EnterpriseContactOperationListener listener : enterpriseContactOperationListeners) {
            listener.onEnterpriseContactAdded(operationID, addedContact);
        }
    }

    private void notifyListenersAddEnterpriseContactFailed(String operationID, ContactException e) {
        for (EnterpriseContactOperationListener listener : enterpriseContactOperationListeners) {
            listener.onEnterpriseContactAdditionFailed(operationID, e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void deleteContact(Contact contactToDelete, ContactCompletionHandler completionHandler) {
        // Records the attempt before delegation, so enterprise deletes made through
        // deleteEnterpriseContact count too.
        analyticsContactsTracking.analyticsSendDeleteContactAttemptEvent();
        contactService.deleteContact(contactToDelete, completionHandler);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void deleteEnterpriseContact(Contact contactToDelete, final String operationID) {
        log.debug("deleteEnterpriseContact");
        // Calling the public deleteContact rather than the service directly means the attempt
        // event is sent as well as the result event.
        deleteContact(contactToDelete, new ContactCompletionHandler() {
            @Override
            public void onSuccess() {
                analyticsContactsTracking.analyticsSendDeleteContactResultSuccessful();
                notifyListenersEnterpriseContactDeleted(operationID);
            }

            @Override
            public void onError(ContactException e) {
                analyticsContactsTracking.analyticsSendDeleteContactResultFailed(e);

                if (log.isWarnEnabled()) {
                    log.warn("deleteEnterpriseContact, error: {}", ContactsUtil.summarizeContactException(e));
                }
                notifyListenersDeleteEnterpriseContactFailed(operationID, e);
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateEnterpriseContact(EditableContact editableEnterpriseContact, final String operationID) {
        // The unique matching address is logged as the contact ID; nothing else uses it here.
        log.debug("updateEnterpriseContact, contactID: {}, operationID: {}",
                editableEnterpriseContact.getUniqueAddressForMatching(), operationID);
        // Routing through updateContact sends the edit attempt event, and the handler then sends
        // the success or failure event and notifies the update listener set.
        updateContact(editableEnterpriseContact, new UpdateContactCompletionHandler() {
            @Override
            public void onSuccess(Contact updatedContact) {
                log.debug("updateEnterpriseContact, onSuccess, operationID: {}, contactID: {}", operationID,
                        updatedContact.getUniqueAddressForMatching());
                analyticsContactsTracking.analyticsSendEditContactResultSuccessful();
                notifyListenersEnterpriseContactUpdated(operationID, updatedContact);
            }

            @Override
            public void onError(ContactException e) {
                if (log.isWarnEnabled()) {
                    log.warn("updateEnterpriseContact, error: {}", ContactsUtil.summarizeContactException(e));
                }
                analyticsContactsTracking.analyticsSendEditContactResultFailed(e);
                notifyListenersEnterpriseContactUpdateFailed(operationID, e);
            }
        });
    }

    private void notifyListenersEnterpriseContactDeleted(String operationID) {
        for (EnterpriseContactOperationListener listener : enterpriseContactOperationListeners) {
            listener.onEnterpriseContactDeleted(operationID);
        }
    }

    /**
     * Failures carry the service's ContactException unchanged, so listeners can inspect the
     * ContactError.
     */
    private void notifyListenersDeleteEnterpriseContactFailed(String operationID, ContactException e) {
        for (EnterpriseContactOperationListener listener : enterpriseContactOperationListeners) {
            listener.onEnterpriseContactDeletionFailed(operationID, e);
        }
    }

    /**
     * Update outcomes go only to update listeners; listeners registered through
     * addEnterpriseContactOperationListener never see them.
     */
    private void notifyListenersEnterpriseContactUpdated(String operationID, Contact updatedContact) {
        for (EnterpriseContactUpdateOperationListener listener : enterpriseContactUpdateOperationListeners) {
            listener.onEnterpriseContactUpdated(operationID, updatedContact);
        }
    }

    private void notifyListenersEnterpriseContactUpdateFailed(String operationID, ContactException e) {
        for (EnterpriseContactUpdateOperationListener listener : enterpriseContactUpdateOperationListeners) {
            listener.onEnterpriseContactUpdateFailed(operationID, e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void searchContacts(DataRetrievalWatcher<Contact> dataWatcher,
                               String query,
                               ContactSearchScopeType searchScopeType,
                               ContactSearchLocationType locationType,
                               int maximumNumberOfMatches,
                               int desiredBatchSize) {
        // The limits are passed through unchanged; this class neither checks nor clamps them.
        contactService.searchContacts(dataWatcher, query, searchScopeType, locationType, maximumNumberOfMatches,
                desiredBatchSize);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void searchContacts(DataRetrievalWatcher<Contact> dataWatcher, ContactSearchRequest contactSearchRequest) {
        contactService.searchContacts(dataWatcher, contactSearchRequest);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Capability getCreateContactGroupCapability() {
        // Reports the service-wide capability, whereas canCreateContactGroup asks the adapter for
        // one source.
        return contactService.getCreateContactGroupCapability();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean canCreateContactGroup(ContactsSource contactsSource) {
        // A null capability counts as not allowed, and an unmapped source throws AssertionError
        // instead of returning false.
        Capability canCreateGroupCapability = getContactServiceAdapter(contactsSource).getCreateContactGroupCapability();
        return canCreateGroupCapability != null && canCreateGroupCapability.isAllowed();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Capability getDeleteContactGroupCapability() {
        return contactService.getDeleteContactGroupCapability();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean canDeleteContactGroup(ContactsSource contactsSource) {
        // Same rule as canCreateContactGroup: null means not allowed, an unmapped source throws.
        Capability canDeleteGroupCapability = getContactServiceAdapter(contactsSource).getDeleteContactGroupCapability();
        return canDeleteGroupCapability != null && canDeleteGroupCapability.isAllowed();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getMaxContactGroupNameLength() {
        return contactService.getMaxContactGroupNameLength();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getMaxNumberOfContactGroups() {
        return contactService.getMaxNumberOfContactGroups();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getMaxNumberOfContactsPerGroup() {
        return contactService.getMaxNumberOfContactsPerGroup();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isContactGroupsSupported() {
        return contactService.isContactGroupsSupported();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<ContactGroup> getContactGroups(ContactsSource contactsSource) {
        Collection<ContactGroup> contactGroups = getContactGroupsFromAdapter(contactsSource);
        // An unmapped source throws AssertionError before any collection is built.
        return ListUtil.getThreadSafeCollection(contactGroups);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void getContactGroups(DataRetrievalWatcher<ContactGroup> dataRetrievalWatcher) {
        contactService.getContactGroups(dataRetrievalWatcher);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ContactGroup getContactGroupByName(ContactsSource source, String groupName) {
        ContactServiceAdapter contactServiceAdapter = getContactServiceAdapter(source);
        // The source is passed on because one adapter may serve two sources and must know which
        // one's groups to search.
        return contactServiceAdapter.getContactGroupByName(source, groupName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<ContactGroup> getGroupsForContact(Contact contact) {
        // Gathers groups from each source the contact belongs to and concatenates them without
        // removing duplicates. A null source set gives an empty list; a source type with no
        // ContactsSource counterpart is skipped; one that maps to a source missing from the map
        // throws AssertionError.
        List<ContactGroup> groups = new ArrayList<>();

        Set<ContactSourceType> contactSourceTypes = contact.getContactSources();

        if (contactSourceTypes != null) {
            for (ContactSourceType contactSourceType : contactSourceTypes) {
                ContactsSource contactsSource = ContactsUtil.getContactSourceFromContactSourceType(contactSourceType);

                if (contactsSource != null) {
                    ContactServiceAdapter contactServiceAdapter = getContactServiceAdapter(contactsSource);
                    Collection<ContactGroup> contactGroups = contactServiceAdapter.getGroupsForContact(contactsSource, contact);
                    groups.addAll(contactGroups);
                }
            }
        }
        return groups;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void createContactGroup(ContactsSource contactsSource, String groupName, Collection<Contact> members,
            final CreateContactGroupCompletionHandler createContactGroupCompletionHandler) {
        // The source is used only to gate the call; the service is not told which source the group
        // belongs to.
        if (isContactGroupsSupported(contactsSource)) {
            contactService.createContactGroup(groupName, members, createContactGroupCompletionHandler);
        } else {
            // An unsupported or unmapped source reports NOT_FOUND to the handler synchronously and
            // the service is never called.
            createContactGroupCompletionHandler.onError(new ContactException(ContactError.NOT_FOUND));
        }
    }

    @Override
    public void createContactGroup(String groupName, Collection<Contact> members,
                                   final CreateContactGroupCompletionHandler createContactGroupCompletionHandler) {
        // Unlike the overload above, this one skips the per-source support check.
        contactService.createContactGroup(groupName, members, createContactGroupCompletionHandler);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void deleteContactGroup(ContactsSource contactsSource, ContactGroup contactGroup,
            ContactCompletionHandler contactCompletionHandler) {
        // Same gate as createContactGroup: unsupported or unmapped sources fail synchronously with
        // NOT_FOUND.
        if (isContactGroupsSupported(contactsSource)) {
            contactService.deleteContactGroup(contactGroup, contactCompletionHandler);
        } else {
            contactCompletionHandler.onError(new ContactException(ContactError.NOT_FOUND));
        }
    }

    @Override
    public void deleteContactGroup(ContactGroup contactGroup,
                                   final ContactCompletionHandler contactCompletionHandler) {
        contactService.deleteContactGroup(contactGroup, contactCompletionHandler);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MatchedContactsWithMatchLevel searchCachedContacts(String searchString, ContactSearchScopeType searchScopeType) {
        // Searches only what the service has already cached, with no network request, and returns
        // the result synchronously.
        return contactService.searchCachedContacts(searchString, searchScopeType);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isServiceAvailable() {
        return contactService.isServiceAvailable();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Capability getAddContactCapability() {
        return contactService.getAddContactCapability();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Capability getNetworkSearchContactCapability() {
        return contactService.getNetworkSearchContactCapability();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Capability getNetworkContactSearchByNameCapability() {
        return contactService.getNetworkContactSearchByNameCapability();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public Capability getNetworkContactSearchByLocationCapability() {
        return contactService.getNetworkContactSearchByLocationCapability();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Capability getNetworkContactSearchByDepartmentCapability() {
        return contactService.getNetworkContactSearchByDepartmentCapability();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Capability getResolveEnterpriseContactsCapability() {
        return contactService.getResolveEnterpriseContactsCapability();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<ContactSourceType> getOnlineContactProviderSourceTypes() {
        return contactService.getOnlineContactProviderSourceTypes();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Set<ContactPhoneNumberType> getSupportedPhoneNumberTypes() {
        return contactService.getSupportedPhoneNumberTypes();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isExtendedContactDetailsAvailable() {
        return contactService.isExtendedContactDetailsAvailable();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isExtendedContactDetailsAvailableForContact(BaseContact contact) {
        return contactService.isExtendedContactDetailsAvailableForContact(contact);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void getSelfContact(GetSelfContactCompletionHandler getSelfContactCompletionHandler) {
        contactService.getSelfContact(getSelfContactCompletionHandler);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Capability getNetworkSearchTerminalCapability() {
        return contactService.getNetworkSearchTerminalCapability();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void searchTerminals(DataRetrievalWatcher<Terminal> dataRetrievalWatcher, SearchTerminalsRequest searchTerminalsRequest) {
        contactService.searchTerminals(dataRetrievalWatcher, searchTerminalsRequest);
    }


    /**
     * Copies each ContactsItem into a pre-sized list typed as Contact; an empty collection gives
     * an empty list, and the collection must not be null.
     */
    public static List<Contact> makeContactList(Collection<ContactsItem> itemCollection) {
        List<Contact> list = new ArrayList<>(itemCollection.size());
        for (ContactsItem element : itemCollection) {
            list.add(element);
        }
        return list;
    }

    @Override
    public boolean isContactGroupsSupported(ContactsSource source) {
        // Returns false for an unmapped source, unlike getContactServiceAdapter, which throws.
        ContactServiceAdapter contactServiceAdapter = serviceAdapterMap.get(source);
        if (contactServiceAdapter == null) {
            return false;
        }
        return contactServiceAdapter.isContactGroupsSupported();
    }

    @Override
    public boolean isNetworkOnlyContact(Contact contact) {
        // A contact counts as network-only when the all-contacts adapter cannot find it by its
        // unique matching address. A null address makes findContactByID return null, so such a
        // contact counts as network-only.
        return findContactByID(ContactsSource.ALL_CONTACTS, contact.getUniqueAddressForMatching()) == null;
    }

    @Override
    public boolean isNetworkSearchContact(Contact contact) {
        // Both conditions must hold: the contact is missing from all contacts and corporate
        // contact search is permitted.
        return isNetworkOnlyContact(contact) && capabilities.can(Capabilities.Capability.CORPORATE_CONTACT_SEARCH);
    }

    @Override
    public boolean canBeAddedAsEquinoxContact(Contact contact) {
        // A null contact, or a denied add capability on the service, rules the contact out before
        // any contact-specific check.
        if (contact == null || getAddContactCapability().isAllowed() == false) {
            return false;
        }

        if (!ContactUtil.satisfiesAddContactMinimumRequirements(contact)) {
            return false;
        }

        // SDK contacts follow these rules: a local contact qualifies only if it is not also from
        // an enterprise source; other SDK contacts qualify if they are enterprise and
        // network-only, or if their delete capability is denied. Any other contact is judged by
        // its app source.
        if (ContactUtil.isSDKContact(contact)) {
            if (ContactUtil.isFromLocalSource(contact)) {
                return !ContactUtil.isFromEnterpriseSource(contact);
            }

            // Other SDK contacts qualify if they are network only enterprise contacts,
            // or if their delete contact capability is denied.
            boolean enterpriseRequirement = ContactUtil.isFromEnterpriseSource(contact) && isNetworkOnlyContact(contact);
            return enterpriseRequirement || !contact.getDeleteContactCapability().isAllowed();
        }

        // contact not from SDK, query canBeAddedAsEnterpriseContact for its source
        return ContactUtil.getAppContactsSource(contact).canBeAddedAsEnterpriseContact();
    }

    @Override
    public boolean canAddContactToContactGroup(Contact contact) {
        if (contact == null) {
            return false;
        }

        // Read once so the debug line and the return value use the same capability object.
        Capability addToGroupCapability = contact.getAddToGroupCapability();

        // Log arguments are evaluated before the call, so isEquinoxContact and
        // canBeAddedAsEquinoxContact run here even when debug logging is off.
        log.debug("canAddContactToContactGroup contact: {}", contact);
        log.debug("canAddContactToContactGroup isEquinoxContact: {}", ContactUtil.isEquinoxContact(contact));
        log.debug("canAddContactToContactGroup canBeAddedAsEquinoxContact: {}", canBeAddedAsEquinoxContact(contact));
        log.debug("canAddContactToContactGroup addToGroupCapability: {}", (addToGroupCapability != null && addToGroupCapability.isAllowed()));

        // Short-circuit order: the cheap Equinox check comes first, then the full eligibility
        // chain, and a null add-to-group capability counts as not allowed.
        return ContactUtil.isEquinoxContact(contact) || canBeAddedAsEquinoxContact(contact)
                || (addToGroupCapability != null && addToGroupCapability.isAllowed());
    }

    /**
     * Sort and display order changes do not affect adapter routing, so nothing is done.
     */
    @Override
    public void sortOrderChanged(ContactOrderer.SortOrder sortOrder) {
    }

    @Override
    public void displayOrderChanged(ContactOrderer.DisplayOrder displayOrder) {

    }

    /**
     * No presence state is held here, so there is nothing to reset.
     */
    @Override
    public void resetPresenceState() {
    }

}
