// Stand-in for the client SDK's contact service (contacts server): in-memory, see README.
//
// Constructed by the user: new ContactServiceStandIn(selfAddress, localContactConfiguration), where
// selfAddress is the user's own address (for example the SIP user id; may be null) and the
// configuration says whether the device's address book is read (local contacts). The user calls
// setServiceAvailable(true) when it has registered and setServiceAvailable(false) when it stops.
package com.jaltatia.clientservices.contact;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.util.Pair;

import com.jaltatia.clientservices.base.App;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.CapabilityDenialReason;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.common.DataRetrievalWatcher;
import com.jaltatia.clientservices.common.StandInCallbacks;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressType;
import com.jaltatia.clientservices.contact.fields.ContactPhoneNumberType;
import com.jaltatia.clientservices.contact.fields.EditableContactEmailAddressField;
import com.jaltatia.clientservices.contact.fields.EditableContactIMAddressField;
import com.jaltatia.clientservices.contact.fields.EditableContactPhoneField;
import com.jaltatia.clientservices.user.LocalContactConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The user's contacts as a contacts server would keep them: contacts the app adds are stored
 * (source ENTERPRISE), listed by getContacts, found by searches and look-ups, and edits, deletes,
 * favorites and groups apply. The store lives as long as the process and belongs to the user's
 * address, so a later login of the same user sees the same contacts.
 * <p>
 * Local contacts: when the user's configuration enables them, the device's address book (Android's
 * contacts provider) is read through the application's ContentResolver: each contact there becomes
 * a contact of source LOCAL ({@link StandInLocalContact}), listed by getContacts (LOCAL, ALL) and
 * found by the searches of the cache (not by directory searches). While the service is available
 * it watches the provider, and the open retrievals hear of contacts added, changed or removed
 * there.
 * <p>
 * Every request is answered on the main thread after it returns: the completion handler first,
 * then the open retrievals (getContacts, getContactGroups) hear of the change.
 * <p>
 * Failure path for a run: {@link #setFailure} makes later requests fail with that error.
 */
public class ContactServiceStandIn implements ContactService {
    /** Largest group name, number of groups and group size the stand-in server accepts. */
    static final long MAX_GROUP_NAME_LENGTH = 64;
    static final long MAX_GROUPS = 100;
    static final long MAX_CONTACTS_PER_GROUP = 500;

    private static volatile ContactError failure;
    private static final Map<String, Store> STORES = new HashMap<>();
    /** The server's directory: people a run names, found by network searches (id "directory-n"). */
    private static final Map<String, StandInContact> DIRECTORY = new LinkedHashMap<>();

    /** What the server keeps for one user. */
    private static final class Store {
        final Map<String, StandInContact> contacts = new LinkedHashMap<>();
        final List<StandInContactGroup> groups = new ArrayList<>();
        int nextId = 1;
    }

    private final String selfAddress;
    private final Store store;
    private final CopyOnWriteArraySet<ContactServiceListener> listeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArrayList<Pair<DataRetrievalWatcher<Contact>, ContactSourceType>> contactWatchers = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<DataRetrievalWatcher<ContactGroup>> groupWatchers = new CopyOnWriteArrayList<>();
    private volatile boolean available;

    private final boolean localContactsEnabled;
    /** The address book's contacts as last read, by id ("local-" + the provider's contact id). */
    private final Map<String, StandInLocalContact> localContacts = new LinkedHashMap<>();
    private ContentObserver addressBookObserver;

    public ContactServiceStandIn(String selfAddress, LocalContactConfiguration localContactConfiguration) {
        this.selfAddress = selfAddress;
        this.localContactsEnabled = localContactConfiguration != null && localContactConfiguration.isEnabled();
        String key = selfAddress == null ? "" : selfAddress.trim().toLowerCase(Locale.ROOT);
        synchronized (STORES) {
            Store existing = STORES.get(key);
            if (existing == null) {
                existing = new Store();
                STORES.put(key, existing);
            }
            this.store = existing;
        }
    }

    /** Run control: later requests fail with this error (null: they succeed). */
    public static void setFailure(ContactError error) {
        failure = error;
    }

    /** Run: a person in the server's directory (a network search finds them; Add keeps them among the user's contacts), a messaging user: the e-mail address is their IM address too. */
    public static void addDirectoryPerson(String firstName, String lastName, String number, String email) {
        StandInEditableContact values = new StandInEditableContact();
        values.getNativeFirstName().setValue(firstName);
        values.getNativeLastName().setValue(lastName);
        values.getNativeDisplayName().setValue(firstName + " " + lastName);
        values.getPhoneNumbers().getValues().add(new EditableContactPhoneField(StandInEditableContact.SOURCE, new Capability(),
                number, "", "", "", ContactPhoneNumberType.WORK, false, true));
        values.getEmailAddresses().getValues().add(new EditableContactEmailAddressField(StandInEditableContact.SOURCE,
                new Capability(), email, ContactEmailAddressType.WORK, ""));
        values.getIMAddresses().getValues().add(new EditableContactIMAddressField(StandInEditableContact.SOURCE,
                new Capability(), email, "", ContactEmailAddressType.WORK.name()));
        synchronized (DIRECTORY) {
            String id = "directory-" + (DIRECTORY.size() + 1);
            DIRECTORY.put(id, new StandInContact(id, values));
        }
    }

    /** The directory's person with this address (email or number), or null: the servers share the directory. */
    public static Contact findDirectoryPerson(String address) {
        synchronized (DIRECTORY) {
            for (StandInContact person : DIRECTORY.values()) {
                if (person.hasAddress(address)) {
                    return person;
                }
            }
        }
        return null;
    }

    /** What a network search looks at: the user's contacts and the directory's people not among them. */
    private List<Contact> networkContacts() {
        List<Contact> contacts = allContacts();
        synchronized (DIRECTORY) {
            for (StandInContact person : DIRECTORY.values()) {
                if (getMatchingContactForDirectoryContact(person) == null) {
                    contacts.add(person);
                }
            }
        }
        return contacts;
    }

    /** Called by the user: the contacts server is reachable (or no longer). */
    public void setServiceAvailable(final boolean nowAvailable) {
        if (available == nowAvailable) {
            return;
        }
        available = nowAvailable;
        if (!nowAvailable) {
            contactWatchers.clear();
            groupWatchers.clear();
        }
        watchAddressBook(nowAvailable);
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                for (ContactServiceListener listener : listeners) {
                    if (nowAvailable) {
                        listener.onContactServiceAvailable(ContactServiceStandIn.this);
                        listener.onContactServiceAvailableProviderListChanged();
                        listener.onContactServiceCapabilitiesChanged();
                        listener.onContactServiceLoadingComplete(ContactServiceStandIn.this, ContactSourceType.ENTERPRISE, true);
                        if (localContactsEnabled) {
                            listener.onContactServiceLoadingComplete(ContactServiceStandIn.this, ContactSourceType.LOCAL, true);
                        }
                    } else {
                        listener.onContactServiceUnavailable(ContactServiceStandIn.this);
                        listener.onContactServiceAvailableProviderListChanged();
                        listener.onContactServiceCapabilitiesChanged();
                    }
                }
            }
        });
    }

    private Capability whenAvailable() {
        return available ? new Capability() : new Capability(CapabilityDenialReason.INVALID_STATE);
    }

    // ---- listeners, state, capabilities ----

    @Override
    public void addListener(ContactServiceListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(ContactServiceListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean isServiceAvailable() {
        return available;
    }

    @Override
    public List<ContactSourceType> getOnlineContactProviderSourceTypes() {
        if (!available) {
            return Collections.emptyList();
        }
        return localContactsEnabled ? Arrays.asList(ContactSourceType.ENTERPRISE, ContactSourceType.LOCAL)
                : Collections.singletonList(ContactSourceType.ENTERPRISE);
    }

    @Override
    public ContactLimits getContactLimits() {
        return new ContactLimits(getSupportedPhoneNumberTypes());
    }

    @Override
    public Set<ContactPhoneNumberType> getSupportedPhoneNumberTypes() {
        return EnumSet.allOf(ContactPhoneNumberType.class);
    }

    @Override
    public Capability getAddContactCapability() {
        return whenAvailable();
    }

    @Override
    public Capability getNetworkSearchContactCapability() {
        return whenAvailable();
    }

    @Override
    public Capability getNetworkContactSearchByNameCapability() {
        return whenAvailable();
    }

    @Override
    public Capability getNetworkContactSearchByLocationCapability() {
        return whenAvailable();
    }

    @Override
    public Capability getNetworkContactSearchByDepartmentCapability() {
        return whenAvailable();
    }

    @Override
    public Capability getFavoriteContactsCapability() {
        return whenAvailable();
    }

    @Override
    public Capability getCreateContactGroupCapability() {
        return whenAvailable();
    }

    @Override
    public Capability getDeleteContactGroupCapability() {
        return whenAvailable();
    }

    /** The stand-in server has no terminal (device) directory. */
    @Override
    public Capability getNetworkSearchTerminalCapability() {
        return new Capability(CapabilityDenialReason.NOT_SUPPORTED);
    }

    @Override
    public Capability getResolveEnterpriseContactsCapability() {
        return whenAvailable();
    }

    @Override
    public long getMaxContactGroupNameLength() {
        return MAX_GROUP_NAME_LENGTH;
    }

    @Override
    public long getMaxNumberOfContactGroups() {
        return MAX_GROUPS;
    }

    @Override
    public long getMaxNumberOfContactsPerGroup() {
        return MAX_CONTACTS_PER_GROUP;
    }

    @Override
    public boolean isContactGroupsSupported() {
        return true;
    }

    @Override
    public boolean isExtendedContactDetailsAvailable() {
        return true;
    }

    @Override
    public boolean isExtendedContactDetailsAvailableForContact(BaseContact contact) {
        return contact instanceof StandInContact;
    }

    // ---- reading ----

    private List<Contact> allContacts() {
        synchronized (store) {
            return new ArrayList<Contact>(store.contacts.values());
        }
    }

    private static boolean includes(ContactSourceType sourceType) {
        return sourceType == null || sourceType == ContactSourceType.ALL || sourceType == ContactSourceType.ENTERPRISE;
    }

    private static boolean includesLocal(ContactSourceType sourceType) {
        return sourceType == null || sourceType == ContactSourceType.ALL || sourceType == ContactSourceType.LOCAL;
    }

    /** Delivers the stored contacts (and the address book's) and keeps the watcher open for later changes. */
    @Override
    public void getContacts(DataRetrievalWatcher<Contact> watcher, ContactSourceType sourceType) {
        List<Contact> contacts = includes(sourceType) ? allContacts() : new ArrayList<Contact>();
        if (includesLocal(sourceType) && localContactsEnabled) {
            readAddressBook();
            contacts.addAll(localContactList());
        }
        contactWatchers.add(new Pair<>(watcher, sourceType));
        if (!contacts.isEmpty()) {
            watcher.deliverCollectionChange(DataCollectionChangeType.ITEMS_ADDED, contacts);
        }
        watcher.deliverItems(Collections.<Contact>emptyList(), true);
    }

    @Override
    public void getContactGroups(DataRetrievalWatcher<ContactGroup> watcher) {
        List<ContactGroup> groups;
        synchronized (store) {
            groups = new ArrayList<ContactGroup>(store.groups);
        }
        groupWatchers.add(watcher);
        if (!groups.isEmpty()) {
            watcher.deliverCollectionChange(DataCollectionChangeType.ITEMS_ADDED, groups);
        }
        watcher.deliverItems(Collections.<ContactGroup>emptyList(), true);
    }

    @Override
    public void getSelfContact(final GetSelfContactCompletionHandler handler) {
        final Contact self = findSelfContact();
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (self != null) {
                    handler.onSuccess(self);
                } else {
                    handler.onError(new ContactException(ContactError.NOT_FOUND));
                }
            }
        });
    }

    /** The stored contact that has the user's own address, if the app has added one. */
    private Contact findSelfContact() {
        if (selfAddress == null || selfAddress.isEmpty()) {
            return null;
        }
        for (Contact contact : allContacts()) {
            if (((StandInContact) contact).hasAddress(selfAddress)) {
                return contact;
            }
        }
        return null;
    }

    @Override
    public Contact getMatchingContactForDirectoryContact(Contact directoryContact) {
        if (directoryContact == null) {
            return null;
        }
        synchronized (store) {
            return store.contacts.get(directoryContact.getUniqueAddressForMatching());
        }
    }

    /** The contacts a search of the cache looks at: the stored ones and the address book's. */
    private List<Contact> cachedContacts() {
        List<Contact> contacts = allContacts();
        contacts.addAll(localContactList());
        return contacts;
    }

    private List<Contact> search(String query, ContactSearchScopeType scope) {
        return search(query, scope, cachedContacts());
    }

    private static List<Contact> search(String query, ContactSearchScopeType scope, List<Contact> contacts) {
        List<Contact> matches = new ArrayList<>();
        for (Contact contact : contacts) {
            StandInContact c = (StandInContact) contact;
            boolean match = scope == ContactSearchScopeType.HANDLE ? c.hasAddress(query) : c.matches(query);
            if (match) {
                matches.add(contact);
            }
        }
        return matches;
    }

    private static <T> List<T> page(List<T> items, int offset, int pageSize) {
        int from = Math.max(0, Math.min(offset, items.size()));
        int to = pageSize > 0 ? Math.min(items.size(), from + pageSize) : items.size();
        return new ArrayList<>(items.subList(from, to));
    }

    /**
     * The two numbers are limits, as the app passes them: at most maxFound matches (found in chunks
     * of chunkSize). A NETWORK search asks the server only; the address book is not on it.
     */
    @Override
    public void searchContacts(DataRetrievalWatcher<Contact> watcher, String query, ContactSearchScopeType searchScope,
                               ContactSearchLocationType searchType, int maxFound, int chunkSize) {
        List<Contact> searched = searchType == ContactSearchLocationType.NETWORK ? networkContacts() : cachedContacts();
        deliverSearch(watcher, page(search(query, searchScope, searched), 0, maxFound));
    }

    /** A directory search by name, location and department: each given term must match its field. */
    @Override
    public void searchContacts(DataRetrievalWatcher<Contact> watcher, ContactSearchRequest request) {
        List<Contact> matches = new ArrayList<>();
        for (Contact contact : networkContacts()) {
            StandInContact c = (StandInContact) contact;
            if (!isEmpty(request.getNameSearchString()) && !c.matches(request.getNameSearchString())) {
                continue;
            }
            if (!isEmpty(request.getLocationSearchString())
                    && !containsIgnoreCase(c.getLocation().getValue() + " " + c.getCity().getValue(), request.getLocationSearchString())) {
                continue;
            }
            if (!isEmpty(request.getDepartmentSearchString())
                    && !containsIgnoreCase(c.getDepartment().getValue(), request.getDepartmentSearchString())) {
                continue;
            }
            matches.add(contact);
        }
        // the request's two numbers are limits too (maximum found, chunk size)
        deliverSearch(watcher, page(matches, 0, request.getOffset()));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static boolean containsIgnoreCase(String text, String term) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(term.trim().toLowerCase(Locale.ROOT));
    }

    private static void deliverSearch(DataRetrievalWatcher<Contact> watcher, List<Contact> matches) {
        if (!matches.isEmpty()) {
            watcher.deliverCollectionChange(DataCollectionChangeType.ITEMS_ADDED, matches);
        }
        watcher.deliverItems(Collections.<Contact>emptyList(), true);
    }

    @Override
    public MatchedContactsWithMatchLevel searchCachedContacts(String query, ContactSearchScopeType searchScope) {
        List<Contact> matches = search(query, searchScope);
        boolean exact = false;
        for (Contact contact : matches) {
            exact |= ((StandInContact) contact).hasAddress(query);
        }
        return new MatchedContactsWithMatchLevel(matches, exact);
    }

    /** Each look-up string is answered in its own watcher: contacts with that number or handle, else the directory's person. */
    @Override
    public void resolveContacts(ResolveContactsRequest request) {
        for (Pair<DataRetrievalWatcher<Contact>, String> lookUp : request.getSearchStrings()) {
            List<Contact> matches = new ArrayList<>();
            for (Contact contact : cachedContacts()) {
                if (((StandInContact) contact).hasAddress(lookUp.second)) {
                    matches.add(contact);
                }
            }
            Contact person = matches.isEmpty() ? findDirectoryPerson(lookUp.second) : null;
            if (person != null) {
                matches.add(person);
            }
            deliverSearch(lookUp.first, matches);
        }
    }

    @Override
    @Deprecated
    public void changeSearchContactsRequest(DataRetrievalWatcher<Contact> watcher, String filterString) {
        List<Contact> old = watcher.getSnapshot();
        if (!old.isEmpty()) {
            watcher.deliverCollectionChange(DataCollectionChangeType.COLLECTION_CLEARED, old);
        }
        deliverSearch(watcher, search(filterString, ContactSearchScopeType.ALL));
    }

    /** The stand-in server has no terminal directory: the search completes with nothing found. */
    @Override
    public void searchTerminals(DataRetrievalWatcher<Terminal> dataRetrievalWatcher, SearchTerminalsRequest searchTerminalsRequest) {
        dataRetrievalWatcher.deliverItems(Collections.<Terminal>emptyList(), true);
    }

    // ---- changes ----

    @Override
    public EditableContact createEditableContact() {
        return new StandInEditableContact();
    }

    @Override
    public EditableContact createEditableContactFromContact(Contact contact) {
        return new StandInEditableContact(contact);
    }

    private void notifyContacts(final DataCollectionChangeType changeType, final List<Contact> changed) {
        notifyContacts(changeType, changed, false);
    }

    private void notifyContacts(final DataCollectionChangeType changeType, final List<Contact> changed, boolean local) {
        for (Pair<DataRetrievalWatcher<Contact>, ContactSourceType> watcher : contactWatchers) {
            if (watcher.first.isCancelled()) {
                contactWatchers.remove(watcher);
            } else if (local ? includesLocal(watcher.second) : includes(watcher.second)) {
                watcher.first.deliverCollectionChange(changeType, changed);
            }
        }
    }

    private void notifyGroups(DataCollectionChangeType changeType, ContactGroup group) {
        for (DataRetrievalWatcher<ContactGroup> watcher : groupWatchers) {
            if (watcher.isCancelled()) {
                groupWatchers.remove(watcher);
            } else {
                watcher.deliverCollectionChange(changeType, Collections.singletonList(group));
            }
        }
    }

    private void notifySelfContactIfChanged(final StandInContact contact) {
        if (selfAddress != null && contact.hasAddress(selfAddress)) {
            StandInCallbacks.post(new Runnable() {
                @Override
                public void run() {
                    for (ContactServiceListener listener : listeners) {
                        listener.onContactServiceSelfContactUpdated(ContactServiceStandIn.this, contact);
                    }
                }
            });
        }
    }

    private static StandInEditableContact values(EditableContact editableContact) {
        if (editableContact instanceof StandInEditableContact) {
            return (StandInEditableContact) editableContact;
        }
        throw new IllegalArgumentException("Not an editable contact of this service: " + editableContact);
    }

    /** Stores the contact; adding again a contact made from a stored one updates it (isUpdate). */
    @Override
    public void addContact(EditableContact editableContact, final AddContactCompletionHandler handler) {
        final ContactError error = failure;
        if (error != null) {
            fail(handler == null ? null : new Failure() {
                @Override
                public void fail(ContactException e) {
                    handler.onError(e);
                }
            }, error);
            return;
        }
        StandInEditableContact values = values(editableContact);
        final StandInContact contact;
        final boolean isUpdate;
        synchronized (store) {
            StandInContact existing = values.getSourceContactId() == null ? null : store.contacts.get(values.getSourceContactId());
            if (existing != null) {
                existing.apply(values);
                contact = existing;
                isUpdate = true;
            } else {
                // a directory person added keeps the directory's id, so the directory entry matches it
                contact = new StandInContact(DIRECTORY.containsKey(values.getSourceContactId()) ? values.getSourceContactId()
                        : "contact-" + store.nextId++, values);
                store.contacts.put(contact.getUniqueAddressForMatching(), contact);
                isUpdate = false;
            }
        }
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.onSuccess(contact, isUpdate);
                }
                if (isUpdate) {
                    contact.notifyUpdated();
                }
            }
        });
        notifyContacts(isUpdate ? DataCollectionChangeType.ITEMS_UPDATED : DataCollectionChangeType.ITEMS_ADDED,
                Collections.<Contact>singletonList(contact));
        notifySelfContactIfChanged(contact);
    }

    @Override
    public void updateContact(EditableContact editableContact, final UpdateContactCompletionHandler handler) {
        StandInEditableContact values = values(editableContact);
        final StandInContact contact;
        synchronized (store) {
            contact = values.getSourceContactId() == null ? null : store.contacts.get(values.getSourceContactId());
        }
        final ContactError error = failure != null ? failure : contact == null ? ContactError.NOT_FOUND : null;
        if (error != null) {
            fail(handler == null ? null : new Failure() {
                @Override
                public void fail(ContactException e) {
                    handler.onError(e);
                }
            }, error);
            return;
        }
        contact.apply(values);
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.onSuccess(contact);
                }
                contact.notifyUpdated();
            }
        });
        notifyContacts(DataCollectionChangeType.ITEMS_UPDATED, Collections.<Contact>singletonList(contact));
        notifySelfContactIfChanged(contact);
    }

    @Override
    public void deleteContact(Contact contact, final ContactCompletionHandler handler) {
        final StandInContact removed;
        final List<StandInContactGroup> changedGroups = new ArrayList<>();
        ContactError error = failure;
        if (error == null) {
            synchronized (store) {
                removed = contact == null ? null : store.contacts.remove(contact.getUniqueAddressForMatching());
                if (removed != null) {
                    for (StandInContactGroup group : store.groups) {
                        if (group.removeMembers(Collections.singletonList(removed))) {
                            changedGroups.add(group);
                        }
                    }
                }
            }
            if (removed == null) {
                error = ContactError.NOT_FOUND;
            }
        } else {
            removed = null;
        }
        if (error != null) {
            fail(completion(handler), error);
            return;
        }
        succeed(handler);
        notifyContacts(DataCollectionChangeType.ITEMS_DELETED, Collections.<Contact>singletonList(removed));
        for (StandInContactGroup group : changedGroups) {
            notifyGroups(DataCollectionChangeType.ITEMS_UPDATED, group);
        }
    }

    // ---- local contacts (the device's address book) ----

    private List<Contact> localContactList() {
        synchronized (localContacts) {
            return new ArrayList<Contact>(localContacts.values());
        }
    }

    /** While the service is available, changes to the address book are read as they are reported. */
    private void watchAddressBook(boolean watch) {
        Context context = App.getContext();
        if (!localContactsEnabled || context == null) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        synchronized (localContacts) {
            if (watch && addressBookObserver == null) {
                addressBookObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange) {
                        readAddressBook();
                    }
                };
                resolver.registerContentObserver(ContactsContract.AUTHORITY_URI, true, addressBookObserver);
            } else if (!watch && addressBookObserver != null) {
                resolver.unregisterContentObserver(addressBookObserver);
                addressBookObserver = null;
            }
        }
    }

    /**
     * Reads the address book's names, phone numbers and email addresses (one row each in the
     * provider's data table) and tells the open retrievals what was added, changed or removed
     * since the last reading.
     */
    private void readAddressBook() {
        Context context = App.getContext();
        if (!localContactsEnabled || context == null) {
            return;
        }
        Map<String, StandInEditableContact> read = new LinkedHashMap<>();
        String[] projection = {ContactsContract.Data.CONTACT_ID, ContactsContract.Data.MIMETYPE,
                ContactsContract.Data.DATA1, ContactsContract.Data.DATA2, ContactsContract.Data.DATA3};
        String selection = ContactsContract.Data.MIMETYPE + " IN (?, ?, ?)";
        String[] selectionArgs = {ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE};
        Cursor cursor;
        try {
            cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection, selection,
                    selectionArgs, ContactsContract.Data.CONTACT_ID);
        } catch (RuntimeException e) {
            // no contacts provider on the device, or no permission to read it
            cursor = null;
        }
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String id = "local-" + cursor.getLong(0);
                    StandInEditableContact values = read.get(id);
                    if (values == null) {
                        values = new StandInEditableContact();
                        read.put(id, values);
                    }
                    addRow(values, cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4));
                }
            } finally {
                cursor.close();
            }
        }
        List<Contact> added = new ArrayList<>();
        List<Contact> updated = new ArrayList<>();
        List<Contact> deleted = new ArrayList<>();
        synchronized (localContacts) {
            for (Map.Entry<String, StandInEditableContact> entry : read.entrySet()) {
                StandInLocalContact fresh = new StandInLocalContact(entry.getKey(), entry.getValue());
                StandInLocalContact known = localContacts.get(entry.getKey());
                if (known == null) {
                    localContacts.put(entry.getKey(), fresh);
                    added.add(fresh);
                } else if (!known.sameAs(fresh)) {
                    known.apply(entry.getValue());
                    updated.add(known);
                }
            }
            for (Iterator<StandInLocalContact> it = localContacts.values().iterator(); it.hasNext(); ) {
                StandInLocalContact known = it.next();
                if (!read.containsKey(known.getUniqueAddressForMatching())) {
                    it.remove();
                    deleted.add(known);
                }
            }
        }
        if (!added.isEmpty()) {
            notifyContacts(DataCollectionChangeType.ITEMS_ADDED, added, true);
        }
        if (!updated.isEmpty()) {
            notifyContacts(DataCollectionChangeType.ITEMS_UPDATED, updated, true);
            for (final Contact contact : updated) {
                StandInCallbacks.post(new Runnable() {
                    @Override
                    public void run() {
                        ((StandInContact) contact).notifyUpdated();
                    }
                });
            }
        }
        if (!deleted.isEmpty()) {
            notifyContacts(DataCollectionChangeType.ITEMS_DELETED, deleted, true);
        }
    }

    /** One data row of the address book: a name, a phone number or an email address. */
    private static void addRow(StandInEditableContact values, String mimeType, String data1, String data2, String data3) {
        if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(mimeType)) {
            // data1: display name, data2: given name, data3: family name
            values.getNativeDisplayName().setValue(data1 == null ? "" : data1);
            values.getNativeFirstName().setValue(data2 == null ? "" : data2);
            values.getNativeLastName().setValue(data3 == null ? "" : data3);
        } else if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(mimeType)) {
            // data1: number, data2: type
            if (data1 != null && !data1.trim().isEmpty()) {
                values.getPhoneNumbers().getValues().add(new EditableContactPhoneField(ContactProviderSourceType.LOCAL,
                        new Capability(), data1, "", "", "", phoneType(data2), false, false));
            }
        } else if (data1 != null && !data1.trim().isEmpty()) {
            // an email address; data1: address, data2: type
            values.getEmailAddresses().getValues().add(new EditableContactEmailAddressField(ContactProviderSourceType.LOCAL,
                    new Capability(), data1, emailType(data2), ""));
        }
    }

    private static int typeOf(String data2) {
        try {
            return data2 == null ? 0 : Integer.parseInt(data2);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static ContactPhoneNumberType phoneType(String data2) {
        switch (typeOf(data2)) {
            case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                return ContactPhoneNumberType.HOME;
            case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE:
                return ContactPhoneNumberType.MOBILE;
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
            case ContactsContract.CommonDataKinds.Phone.TYPE_COMPANY_MAIN:
                return ContactPhoneNumberType.WORK;
            case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME:
            case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK:
            case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX:
                return ContactPhoneNumberType.FAX;
            case ContactsContract.CommonDataKinds.Phone.TYPE_PAGER:
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK_PAGER:
                return ContactPhoneNumberType.PAGER;
            case ContactsContract.CommonDataKinds.Phone.TYPE_ASSISTANT:
                return ContactPhoneNumberType.ASSISTANT;
            default:
                return ContactPhoneNumberType.OTHER;
        }
    }

    private static ContactEmailAddressType emailType(String data2) {
        switch (typeOf(data2)) {
            case ContactsContract.CommonDataKinds.Email.TYPE_HOME:
                return ContactEmailAddressType.HOME;
            case ContactsContract.CommonDataKinds.Email.TYPE_WORK:
                return ContactEmailAddressType.WORK;
            case ContactsContract.CommonDataKinds.Email.TYPE_MOBILE:
                return ContactEmailAddressType.MOBILE;
            case ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM:
                return ContactEmailAddressType.CUSTOM;
            default:
                return ContactEmailAddressType.OTHER;
        }
    }

    // ---- groups ----

    private StandInContactGroup findGroup(String name) {
        for (StandInContactGroup group : store.groups) {
            if (group.getName().equalsIgnoreCase(name)) {
                return group;
            }
        }
        return null;
    }

    /** The stored contacts for the given ones (contacts not stored here are kept as given). */
    private List<Contact> stored(Collection<? extends Contact> contacts) {
        List<Contact> result = new ArrayList<>();
        if (contacts == null) {
            return result;
        }
        synchronized (store) {
            for (Contact contact : contacts) {
                StandInContact own = contact == null ? null : store.contacts.get(contact.getUniqueAddressForMatching());
                if (own != null) {
                    result.add(own);
                } else if (contact != null) {
                    result.add(contact);
                }
            }
        }
        return result;
    }

    /** Server rules for a group name. */
    private ContactError checkName(String name, StandInContactGroup renamed) {
        if (name == null || name.trim().isEmpty() || name.length() > MAX_GROUP_NAME_LENGTH) {
            return ContactError.GROUP_NAME_INVALID;
        }
        StandInContactGroup existing = findGroup(name.trim());
        if (existing != null && existing != renamed) {
            return ContactError.GROUP_ALREADY_EXISTS;
        }
        return null;
    }

    @Override
    public void createContactGroup(String name, Collection<Contact> contacts, final CreateContactGroupCompletionHandler handler) {
        List<Contact> members = stored(contacts);
        final StandInContactGroup group;
        ContactError error = failure;
        synchronized (store) {
            if (error == null) {
                error = checkName(name, null);
            }
            if (error == null && members.size() > MAX_CONTACTS_PER_GROUP) {
                error = ContactError.GROUP_CONTACTS_LIMIT_EXCEEDED;
            }
            if (error == null && store.groups.size() >= MAX_GROUPS) {
                error = ContactError.GROUP_CONTACTS_LIMIT_EXCEEDED;
            }
            if (error == null) {
                group = new StandInContactGroup(this, name.trim());
                group.addMembers(members);
                store.groups.add(group);
            } else {
                group = null;
            }
        }
        if (error != null) {
            fail(handler == null ? null : new Failure() {
                @Override
                public void fail(ContactException e) {
                    handler.onError(e);
                }
            }, error);
            return;
        }
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.onSuccess(group);
                }
            }
        });
        notifyGroups(DataCollectionChangeType.ITEMS_ADDED, group);
    }

    @Override
    public void deleteContactGroup(ContactGroup contactGroup, ContactCompletionHandler handler) {
        ContactError error = failure;
        boolean removed;
        synchronized (store) {
            removed = error == null && store.groups.remove(contactGroup);
        }
        if (error == null && !removed) {
            error = ContactError.NOT_FOUND;
        }
        if (error != null) {
            fail(completion(handler), error);
            return;
        }
        succeed(handler);
        notifyGroups(DataCollectionChangeType.ITEMS_DELETED, contactGroup);
    }

    void addGroupMembers(StandInContactGroup group, Collection<Contact> contacts, ContactGroupOperationCompletionHandler handler) {
        List<Contact> members = stored(contacts);
        ContactError error = failure;
        if (error == null && group.size() + members.size() > MAX_CONTACTS_PER_GROUP) {
            error = ContactError.GROUP_CONTACTS_LIMIT_EXCEEDED;
        }
        if (error == null) {
            group.addMembers(members);
        }
        groupChanged(group, handler, error);
    }

    void removeGroupMembers(StandInContactGroup group, Collection<Contact> contacts, ContactGroupOperationCompletionHandler handler) {
        ContactError error = failure;
        if (error == null) {
            group.removeMembers(stored(contacts));
        }
        groupChanged(group, handler, error);
    }

    void renameGroup(StandInContactGroup group, String newName, ContactGroupOperationCompletionHandler handler) {
        ContactError error = failure;
        synchronized (store) {
            if (error == null) {
                error = checkName(newName, group);
            }
            if (error == null) {
                group.setName(newName.trim());
            }
        }
        groupChanged(group, handler, error);
    }

    private void groupChanged(final StandInContactGroup group, final ContactGroupOperationCompletionHandler handler, ContactError error) {
        if (error != null) {
            fail(handler == null ? null : new Failure() {
                @Override
                public void fail(ContactException e) {
                    handler.onError(e);
                }
            }, error);
            return;
        }
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.onSuccess(group);
                }
            }
        });
        notifyGroups(DataCollectionChangeType.ITEMS_UPDATED, group);
    }

    // ---- answers ----

    private interface Failure {
        void fail(ContactException e);
    }

    private static Failure completion(final ContactCompletionHandler handler) {
        return handler == null ? null : new Failure() {
            @Override
            public void fail(ContactException e) {
                handler.onError(e);
            }
        };
    }

    private static void fail(final Failure failure, final ContactError error) {
        if (failure == null) {
            return;
        }
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                failure.fail(new ContactException(error));
            }
        });
    }

    private static void succeed(final ContactCompletionHandler handler) {
        if (handler == null) {
            return;
        }
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                handler.onSuccess();
            }
        });
    }
}
