/*
 * Keeps caches of contacts and contact groups for one contact source, filled asynchronously from a
 * ContactService through DataRetrievalWatcher objects, and passes capability and limit queries
 * straight to that service. Two inner fetchers share the AbstractContactFetcher lifecycle. A read
 * such as getContacts starts a watcher only if none is active and the service is available, then
 * returns the watcher's current snapshot. The fetcher's collection-change callbacks update a
 * lookup map and rebroadcast each change through contactDataSetChangeNotifier. A service-available
 * event cancels the active watcher, clears the map and restarts retrieval; a retrieval failure
 * only cancels, leaving the restart to the next read.
 */
package com.jaltatia.android.flare.contacts.model;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.android.flare.contacts.ContactsUtil;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.LogUtil;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.common.DataRetrievalWatcher;
import com.jaltatia.clientservices.common.DataRetrievalWatcherListener;
import com.jaltatia.clientservices.contact.BaseContact;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactError;
import com.jaltatia.clientservices.contact.ContactGroup;
import com.jaltatia.clientservices.contact.ContactService;
import com.jaltatia.clientservices.contact.ContactServiceListener;
import com.jaltatia.clientservices.contact.ContactSourceType;
import com.jaltatia.clientservices.contact.GetSelfContactCompletionHandler;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Base class for Contact Service Adapters. This class creates and manages a list of contacts for the specific
 * contact type that implements the adapter.
 *
 * The list of contacts is populated asynchronously using a {@link DataRetrievalWatcher}. The list may not be
 * complete when the getContacts method is called, so the adapters can be notified as contacts are added or removed.
 */
public abstract class AbstractSdkContactServiceAdapter extends AbstractContactServiceAdapter implements ContactServiceListener {
    /**
     * Uses getClass(), so log output is named after the concrete subclass rather than this base
     * class.
     */
    protected final Logger log = LoggerFactory.getLogger(getClass());

    /**
     * Field injection sets this after construction, so it stays null until the injector has run;
     * both fetchers broadcast every collection change through it.
     */
    @Inject protected ContactDataSetChangeNotifier contactDataSetChangeNotifier;
    /**
     * Used only to reset a contact group's expanded flag when that group is deleted.
     */
    @DefaultSharedPreferences @Inject protected SharedPreferences preferences;

    protected final ContactService contactService;

    /**
     * Snapshots taken in the constructor so that onContactServiceCapabilitiesChanged can tell
     * whether either capability actually changed.
     */
    protected Capability addContactCapability;
    protected Capability searchContactCapability;

    // fetcher responsible for getting contacts
    private final ContactFetcher contactFetcher = new ContactFetcher();
    // fetcher responsible for getting contact groups
    private final ContactGroupFetcher contactGroupFetcher = new ContactGroupFetcher();

    /**
     * Registers for service events and reads the current capabilities before any subclass
     * constructor body runs.
     */
    protected AbstractSdkContactServiceAdapter(ContactService contactService) {
        this.contactService = contactService;
        contactService.addListener(this);
        this.addContactCapability = contactService.getAddContactCapability();
        this.searchContactCapability = contactService.getNetworkSearchContactCapability();
    }

    @Override
    public String toString() {
        return ObjectUtil.getObjectIdentity(this);
    }

    @Override
    public Contact findContactByID(String contactID) {
        // The contacts map is keyed by getUniqueAddressForMatching(), so contactID must be that
        // value; returns null when the contact is not cached.
        return contactFetcher.findContactByID(contactID);
    }

    @Override
    public int size() {
        // Reads the current snapshot without starting a retrieval, so it returns 0 until
        // getContacts has started one.
        return contactFetcher.getDataSnapshot().size();
    }

    @Override
    public synchronized Collection<Contact> getContacts(ContactsSource contactsSource) {
        // Synchronized on the adapter, so it cannot interleave with the other synchronized group
        // reads; the result may be partial while retrieval is still running, and it is empty while
        // the service is unavailable.
        return contactFetcher.getData(contactsSource);
    }

    @Override
    public Capability getCreateContactGroupCapability() {
        return contactService.getCreateContactGroupCapability();
    }

    @Override
    public Capability getDeleteContactGroupCapability() {
        return contactService.getDeleteContactGroupCapability();
    }

    @Override
    public long getMaxContactGroupNameLength() {
        return contactService.getMaxContactGroupNameLength();
    }

    @Override
    public long getMaxNumberOfContactGroups() {
        return contactService.getMaxNumberOfContactGroups();
    }

    @Override
    public long getMaxNumberOfContactsPerGroup() {
        return contactService.getMaxNumberOfContactsPerGroup();
    }

    @Override
    public synchronized Collection<ContactGroup> getContactGroups(ContactsSource contactsSource) {
        return contactGroupFetcher.getData(contactsSource);
    }

    @Override
    public synchronized Collection<ContactGroup> getGroupsForContact(ContactsSource contactsSource, Contact contact) {
        // Keeps only the groups whose membership matches the contact's unique matching address;
        // with group support off, the group data is empty and so is the result.
        Collection<ContactGroup> contactGroupsData = contactGroupFetcher.getData(contactsSource);
        List<ContactGroup> groups = new ArrayList<>();
        for (ContactGroup group : contactGroupsData) {
            if (ContactsUtil.isContactMemberOfGroup(contact.getUniqueAddressForMatching(), group)) {
                groups.add(group);
            }
        }
        return groups;
    }

    @Override
    public synchronized ContactGroup getContactGroupByName(ContactsSource contactsSource, String contactGroupName) {
        // The contactsSource argument is not used; the lookup is by exact group name in the cache
        // and returns null if no group has that name.
        return contactGroupFetcher.getContactGroupByName(contactGroupName);
    }

    @Override
    public void onContactServiceAvailableProviderListChanged() {
        log.debug("{} onContactServiceAvailableProviderListChanged to {}", this,
                contactService.getOnlineContactProviderSourceTypes());
    }

    @Override
    public void onContactServiceCapabilitiesChanged() {
        Capability newAddContactCapability = contactService.getAddContactCapability();
        Capability newSearchContactCapability = contactService.getNetworkSearchContactCapability();
        // The stored values are replaced only when at least one capability differs, and the debug
        // line is written only in that case.
        if (!addContactCapability.equals(newAddContactCapability) ||
            !searchContactCapability.equals(newSearchContactCapability)) {
            if (log.isDebugEnabled()) {
                log.debug("{} onContactServiceCapabilitiesChanged: add={} and search={}", this,
                        LogUtil.capabilityString(newAddContactCapability),
                        LogUtil.capabilityString(newSearchContactCapability));
            }
            addContactCapability = newAddContactCapability;
            searchContactCapability = newSearchContactCapability;
        }
    }


    @Override
    public void onContactServiceAvailable(ContactService contactService) {
        log.debug("{} onContactServiceAvailable", this);

        // Contacts are restarted before groups; each fetcher cancels its own watcher and then
        // refetches.
        contactFetcher.onContactServiceAvailable();
        contactGroupFetcher.onContactServiceAvailable();
    }

    @Override
    public void onContactServiceUnavailable(ContactService contactService) {
        log.debug("{} onContactServiceUnavailable", this);
    }

    @Override
    public void onContactServiceProviderFailed(ContactService contactService, ContactSourceType contactSourceType, ContactError e) {
        // Events for other source types are ignored, because one ContactService serves several
        // adapters.
        if (isSupportedContactSource(contactSourceType)) {
            log.warn("{} onContactServiceProviderFailed: type={}, error={}", this, contactSourceType, e);
        }
    }

    @Override
    public void onContactServiceLoadingComplete(ContactService contactService, ContactSourceType contactSourceType, boolean incremental) {
        if (isSupportedContactSource(contactSourceType)) {
            log.debug("{} onContactServiceLoadingComplete: type={}, complete? {}", this, contactSourceType, incremental);
        }
    }

    @Override
    public void onContactServiceLoadingFailed(ContactService contactService, ContactSourceType contactSourceType, boolean incremental, ContactError contactError) {
        if (isSupportedContactSource(contactSourceType)) {
            log.warn("{} onContactServiceLoadingFailed: type={}, complete? {}, error={}", this, contactSourceType, incremental, contactError);
        }
    }

    @Override
    public void onContactGroupsLoadingFailed(ContactService contactService, ContactSourceType contactSourceType, ContactError contactError) {

    }

    @Override
    public void onContactServiceSelfContactUpdated(ContactService contactService, Contact contact) {

    }

    private boolean isSupportedContactSource(ContactSourceType contactSourceType) {
        // Compares by reference.
        return getContactSourceType() == contactSourceType;
    }

    /**
     * Implementation of {@link ContactService} method to return configuration setting for whether or not a user
     * can request extended details for contacts.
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

    @Override
    public void getSelfContact(GetSelfContactCompletionHandler completionHandler) {
        contactService.getSelfContact(completionHandler);
    }

    @Override
    public boolean isContactGroupsSupported() {
        // Returning false keeps the group fetcher from ever starting a retrieval; a subclass must
        // override this to get contact groups.
        return false;
    }

    private void logRetrievalProgress(Object listener, DataRetrievalWatcher<?> retrievalWatcher, boolean determinate, int progress, int workTotal) {
        log.debug("{} retrieval progress: {} {} {}/{}", listener, ObjectUtil.getUnqualifiedObjectName(retrievalWatcher),
                determinate ? "determinate" : "indeterminate", progress, workTotal);
    }

    private void logRetrievalCompleted(Object listener, DataRetrievalWatcher<?> retrievalWatcher) {
        log.debug("{} retrieval complete: {}", listener, ObjectUtil.getUnqualifiedObjectName(retrievalWatcher));
    }

    private void logRetrievalFailed(Object listener, DataRetrievalWatcher<?> retrievalWatcher, Exception exception) {
        log.warn("{} retrieval failed: {} {}", listener, ObjectUtil.getUnqualifiedObjectName(retrievalWatcher), exception.getMessage());
    }

    /**
     * Chooses which service-side source type this adapter requests and filters events by.
     */
    protected abstract ContactSourceType getContactSourceType();
    /**
     * The app-side source tag put on every broadcast and used when rebuilding.
     */
    protected abstract ContactsSource getContactsSource();

    /**
     * A LinkedHashMap keeps contacts in the order they first arrived. A contact added again under
     * the same key replaces the stored object but keeps its original position.
     */
    private class ContactFetcher extends AbstractContactFetcher<Contact> {
        // cache of contacts
        private final Map<String, Contact> contactsMap = new LinkedHashMap<>();

        public ContactFetcher() {
            super("contact");
        }

        @Override
        public void onCollectionChanged(DataRetrievalWatcher<Contact> contactDataRetrievalWatcher, DataCollectionChangeType changeType, List<Contact> changedItems) {
            log.debug("Contact collection changed: changeType={}, changedItems size={}", changeType, changedItems.size());

            switch (changeType) {
                case ITEMS_ADDED:
                    addContactsToMap(changedItems);
                    break;
                case COLLECTION_CLEARED:
                    clearContactsMap();
                    break;
                case ITEMS_DELETED:
                    removeContactsFromMap(changedItems);
                    break;
                default:
                    log.debug("onDataSetChanged, unhandled changeType: {}", changeType);
                    break;
            }
            contactDataSetChangeNotifier.broadcastContactsChanged(changeType, getContactsSource(), changedItems);
        }

        public Contact findContactByID(String contactID) {
            return contactsMap.get(contactID);
        }

        @Override
        protected void invalidateRetrieval() {
            // The snapshot must be taken before the watcher reference is cleared, because
            // getDataSnapshot returns an empty list once it is null. Listeners then receive
            // ITEMS_DELETED for every contact the old watcher had delivered.
            Collection<Contact> contacts = getDataSnapshot();
            clearDataRetrievalWatcherReference();
            clearContactsMap();
            broadcastItemsDeleted(contacts);
        }

        @Override
        protected void rebuildData() {
            // if the data was being retrieved when we got a service available event,
            // trigger a fetch for all the data to fill any gaps while we restart the fetch
            // subsequent operations could reuse the API if it is still running or start it up if it's not
            ContactsSource contactsSource = getContactsSource();
            log.debug("Rebuilding contacts of type {}", contactsSource);
            // Goes through the outer synchronized getContacts, so the service-availability check
            // and the single-watcher guard still apply.
            getContacts(contactsSource);
        }

        @Override
        void fetchData(ContactsSource contactsSource) {
            // When getContacts is called, it triggers the fetch and then returns the current list of results to the caller.
            if (retrievalWatcher == null) {
                ContactSourceType contactSourceType = getContactSourceType();
                log.debug("Getting contacts of type {}", contactSourceType);

                retrievalWatcher = new DataRetrievalWatcher<>();
                // retrievalWatcher already points to the new watcher here, so the map is rebuilt
                // from that watcher's snapshot and not from the cancelled one.
                rebuildContactsMap();
                // The listener is attached before the service request is made, so no collection
                // change from this request can arrive unobserved.
                retrievalWatcher.addListener(this);

                contactService.getContacts(retrievalWatcher, contactSourceType);
            }
        }

        private void rebuildContactsMap() {
            clearContactsMap();
            addContactsToMap(getDataSnapshot());
        }

        private void clearContactsMap() {
            contactsMap.clear();
        }

        private void addContactsToMap(Iterable<Contact> contacts) {
            for (Contact contact : contacts) {
                contactsMap.put(contact.getUniqueAddressForMatching(), contact);
            }
        }

        private void removeContactsFromMap(Iterable<Contact> contacts) {
            for (Contact contact : contacts) {
                contactsMap.remove(contact.getUniqueAddressForMatching());
            }
        }

        private void broadcastItemsDeleted(Collection<Contact> contacts) {
            if (contacts == null) {
                // An empty snapshot is not null, so clearing with no contacts still sends an
                // ITEMS_DELETED broadcast with an empty collection.
                return;
            }
            contactDataSetChangeNotifier.broadcastContactsChanged(DataCollectionChangeType.ITEMS_DELETED, getContactsSource(), contacts);
        }
    }

    /**
     * The cache is keyed by group name, so two groups with the same name keep only the one added
     * last.
     */
    private class ContactGroupFetcher extends AbstractContactFetcher<ContactGroup> {
        // cache of contacts groups
        private final Map<String, ContactGroup> contactGroups = new HashMap<>();

        public ContactGroupFetcher() {
            super("contact group");
        }

        @Override
        public void onCollectionChanged(DataRetrievalWatcher<ContactGroup> contactGroupDataRetrievalWatcher, DataCollectionChangeType changeType, List<ContactGroup> changedItems) {
            log.debug("Contact group collection changed: changeType={}, changedItems size={}", changeType, changedItems.size());

            switch (changeType) {
                case ITEMS_ADDED:
                case ITEMS_UPDATED:
                    // On add or update the whole map is rebuilt from the watcher's full snapshot
                    // instead of changedItems, so a renamed group leaves no entry under its old
                    // name.
                    clearContactGroupsMap();
                    addContactGroupsToMap(contactGroupDataRetrievalWatcher.getSnapshot());
                    break;
                case COLLECTION_CLEARED:
                    clearContactGroupsMap();
                    break;
                case ITEMS_DELETED:
                    removeContactGroupsFromMap(changedItems);
                    break;
                default:
                    log.debug("onDataSetChanged, unhandled changeType: {}", changeType);
                    break;
            }

            contactDataSetChangeNotifier.broadcastContactGroupsChanged(changeType, getContactsSource(), changedItems);
        }

        @Override
        protected void invalidateRetrieval() {
            // The result is discarded; unlike contacts, cancelling group retrieval sends no
            // deletion broadcast.
            getDataSnapshot();
            clearDataRetrievalWatcherReference();
            clearContactGroupsMap();
        }

        @Override
        protected void rebuildData() {
            // if the data was being retrieved when we got a service available event,
            // trigger a fetch for all the data to fill any gaps while we restart the fetch
            // subsequent operations could reuse the API if it is still running or start it up if it's not
            ContactsSource contactsSource = getContactsSource();
            if (isContactGroupsSupported()) {
                log.debug("Rebuilding contact groups of type {}", contactsSource);
                getContactGroups(contactsSource);
            }
        }

        @Override
        void fetchData(ContactsSource contactsSource) {
            // Needs both no active watcher and group support; with the default
            // isContactGroupsSupported() of false, this never starts.
            if (retrievalWatcher == null && isContactGroupsSupported()) {
                log.debug("Getting contact groups");

                retrievalWatcher = new DataRetrievalWatcher<>();
                rebuildContactGroupsMap();
                retrievalWatcher.addListener(this);

                contactService.getContactGroups(retrievalWatcher);
            }
        }

        public ContactGroup getContactGroupByName(String contactGroupName) {
            return contactGroups.get(contactGroupName);
        }

        private void rebuildContactGroupsMap() {
            clearContactGroupsMap();
            // contactGroupFetcher is the outer field that holds this same instance.
            addContactGroupsToMap(contactGroupFetcher.getDataSnapshot());
        }

        private void clearContactGroupsMap() {
            contactGroups.clear();
        }

        private void addContactGroupsToMap(Iterable<ContactGroup> contactGroups) {
            for (ContactGroup contactGroup : contactGroups) {
                this.contactGroups.put(contactGroup.getName(), contactGroup);
            }
        }

        private void removeContactGroupsFromMap(Iterable<ContactGroup> contactGroups) {
            for (ContactGroup contactGroup : contactGroups) {
                // The group's expanded flag is stored as false before the group leaves the map.
                PreferencesUtil.setContactGroupExpanded(preferences, contactGroup.getName(), false);
                this.contactGroups.remove(contactGroup.getName());
            }
        }
    }

    /**
     * Holds the lifecycle shared by both fetchers. Read calls go through getData, service events
     * go through onContactServiceAvailable, and each subclass supplies how to cancel
     * (invalidateRetrieval), restart (rebuildData) and start (fetchData).
     */
    private abstract class AbstractContactFetcher<T> implements DataRetrievalWatcherListener<T> {
        protected final String dataType;

        // watcher used to get the data
        protected DataRetrievalWatcher<T> retrievalWatcher;

        protected AbstractContactFetcher(String dataType) {
            // Used only in log messages.
            this.dataType = dataType;
        }

        @Override
        public String toString() {
            return ObjectUtil.getObjectIdentity(this);
        }

        @Override
        public void onRetrievalProgress(DataRetrievalWatcher<T> dataRetrievalWatcher, boolean isDeterminate, int progress, int workTotal) {
            logRetrievalProgress(this, dataRetrievalWatcher, isDeterminate, progress, workTotal);
        }

        @Override
        public void onRetrievalCompleted(DataRetrievalWatcher<T> contactDataRetrievalWatcher) {
            logRetrievalCompleted(this, contactDataRetrievalWatcher);
        }

        @Override
        public void onRetrievalFailed(DataRetrievalWatcher<T> contactDataRetrievalWatcher, Exception exception) {
            logRetrievalFailed(this, contactDataRetrievalWatcher, exception);
            // Failure cancels and clears the cache but does not restart; the next getData call
            // starts a fresh retrieval.
            invalidateRetrieval();
        }

        public void onContactServiceAvailable() {
            // Invalidation must come first, because fetchData does nothing while a watcher
            // reference is still set.
            invalidateRetrieval();
            rebuildData();
        }

        /** Clears the data retrieved so far or cancels a data retrieval in progress */
        protected abstract void invalidateRetrieval();

        /** (Re)starts the data fetch */
        protected abstract void rebuildData();

        protected synchronized void clearDataRetrievalWatcherReference() {
            if (retrievalWatcher != null) {
                log.debug("Cancelling {} retrieval - {}", dataType,
                        retrievalWatcher.isCompleted() ? "completed" : "not completed");

                // The listener is removed before cancelling, so no later callback from the old
                // watcher reaches this fetcher.
                retrievalWatcher.removeListener(this);
                retrievalWatcher.cancel();
                retrievalWatcher = null;
            }
        }

        Collection<T> getData(ContactsSource contactsSource) {
            try {
                // When the service is unavailable, no fetch is started and the caller gets an
                // empty list.
                if (contactService.isServiceAvailable()) {
                    fetchData(contactsSource);
                    return getDataSnapshot();
                }

                log.debug("Can't get {}s - contact service is not available", dataType);
            } catch (IllegalStateException e) {
                log.debug("Can't get {}s - contact service is not available: {}", dataType, e.getMessage());
                // The watcher is dropped without being cancelled, so the next available call
                // starts a new one.
                retrievalWatcher = null;
            }
            return Collections.emptyList();
        }

        abstract void fetchData(ContactsSource contactsSource);

        List<T> getDataSnapshot() {
            // The field is copied into a local first, so a concurrent clear between the null check
            // and getSnapshot cannot cause a NullPointerException.
            DataRetrievalWatcher<T> dataRetrievalWatcher = retrievalWatcher;
            if (dataRetrievalWatcher == null) {
                return Collections.emptyList();
            }

            return dataRetrievalWatcher.getSnapshot();
        }
    }
}
