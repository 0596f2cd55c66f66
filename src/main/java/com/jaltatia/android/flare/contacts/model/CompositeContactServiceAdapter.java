/*
 * Merges several contact service adapters, keyed by contact source, into one adapter view. Reads
 * fan out over the registered adapters, and each method either concatenates the results, sums
 * them, or returns the first non-null or positive answer. The set of adapters is rebuilt by
 * configureAdapters, first when the sources notifier is injected and again on each sources change
 * callback. Each rebuild broadcasts the previous combined contacts as ITEMS_DELETED and then the
 * new combined contacts as ITEMS_ADDED through the injected data set notifier. The rebuild needs
 * the notifier and lazy adapter fields to be set before it runs.
 */
package com.jaltatia.android.flare.contacts.model;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.contacts.AllContactsServiceAdapter;
import com.jaltatia.android.flare.contacts.CESContactsAdapter;
import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.android.flare.contacts.ContactsSourcesChangeListener;
import com.jaltatia.android.flare.contacts.ContactsSourcesChangeNotifier;
import com.jaltatia.android.flare.contacts.SdkAllContactsServiceAdapter;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactGroup;

import dagger.Lazy;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * <p>
 * Aggregates available contacts data sources (e.g. CES, SDK All) in order to present client with contact list
 * which combines data from all contacts sources.
 * </p>
 *
 */
@Singleton
public class CompositeContactServiceAdapter extends AbstractContactServiceAdapter implements AllContactsServiceAdapter, ContactsSourcesChangeListener {

    @Inject protected ContactDataSetChangeNotifier contactDataSetChangeNotifier;
    @Inject protected Lazy<SdkAllContactsServiceAdapter> sdkAllContactsServiceAdapter;
    @Inject protected Lazy<CESContactsAdapter> cesContactsAdapter;
    @DefaultSharedPreferences @Inject protected SharedPreferences preferences;
    /**
     * Registered adapters, keyed by the source each serves. ConcurrentHashMap lets readers iterate
     * while a rebuild clears and refills it. Its iteration order does not follow insertion order,
     * so the first-match methods below give no fixed precedence between sources.
     */
    private final Map<ContactsSource, ContactServiceAdapter> availableAdapters = new ConcurrentHashMap<>();

    @Inject
    CompositeContactServiceAdapter() {
    }

    /**
     * Runs as an injected method after the fields above are assigned, and configureAdapters relies
     * on that because it reads the notifier and both Lazy fields.
     */
    @Inject
    public void setContactsSourcesChangeNotifier(ContactsSourcesChangeNotifier notifier) {
        notifier.addListener(this); //Register contacts sources change listener to be notified when sources settings change
        configureAdapters(notifier.getAvailableContactsSources()); //trigger the call to build-up the initial contacts list
    }

    @Override
    public Contact findContactByID(String uuid) {
        // Returns the first non-null match in map iteration order, or null when no adapter knows
        // the id or none is registered.
        for (ContactServiceAdapter contactServiceAdapter : availableAdapters.values()) {
            Contact contact = contactServiceAdapter.findContactByID(uuid);
            if (contact != null) {
                return contact;
            }
        }
        return null;
    }

    @Override
    public int size() {
        // Sums the per-adapter counts without removing duplicates across adapters; for example,
        // adapters reporting 120 and 15 give 135, and an empty map gives 0.
        int size = 0;
        for (ContactServiceAdapter contactServiceAdapter : availableAdapters.values()) {
            size += contactServiceAdapter.size();
        }
        return size;
    }

    @Override
    public Collection<Contact> getContacts(ContactsSource contactsSource) {
        // The argument is not read: each adapter is asked for the source it is registered under,
        // and the results are appended into a new list, so an empty map yields an empty list.
        List<Contact> allContacts = new LinkedList<>();

        for (Map.Entry<ContactsSource, ContactServiceAdapter> contactServiceAdapterEntry : availableAdapters.entrySet()) {
            allContacts.addAll(contactServiceAdapterEntry.getValue().getContacts(contactServiceAdapterEntry.getKey()));
        }

        return allContacts;
    }

    @Override
    public boolean isContactGroupsSupported() {
        // True as soon as any one adapter supports groups; false when none does or no adapter is
        // registered.
        for (Map.Entry<ContactsSource, ContactServiceAdapter> contactServiceAdapterEntry : availableAdapters.entrySet()) {
            boolean isContactsGroupsSupported = contactServiceAdapterEntry.getValue().isContactGroupsSupported();
            if (isContactsGroupsSupported) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Collection<ContactGroup> getContactGroups(ContactsSource contactsSource) {
        List<ContactGroup> allGroups = new LinkedList<>();

        for (Map.Entry<ContactsSource, ContactServiceAdapter> contactServiceAdapterEntry : availableAdapters.entrySet()) {
            allGroups.addAll(contactServiceAdapterEntry.getValue().getContactGroups(contactServiceAdapterEntry.getKey()));
        }

        return allGroups;
    }

    @Override
    public Capability getCreateContactGroupCapability() {
        // Returns the first non-null capability in iteration order, or null when no adapter offers
        // one.
        Capability capability;
        for (Map.Entry<ContactsSource, ContactServiceAdapter> contactServiceAdapterEntry : availableAdapters.entrySet()) {
            capability = contactServiceAdapterEntry.getValue().getCreateContactGroupCapability();
            if (capability != null) {
                return capability;
            }
        }
        return null;
    }

    @Override
    public Capability getDeleteContactGroupCapability() {
        Capability capability;
        for (Map.Entry<ContactsSource, ContactServiceAdapter> contactServiceAdapterEntry : availableAdapters.entrySet()) {
            capability = contactServiceAdapterEntry.getValue().getDeleteContactGroupCapability();
            if (capability != null) {
                return capability;
            }
        }
        return null;
    }

    @Override
    public long getMaxContactGroupNameLength() {
        // Returns the first positive limit; for example, adapters answering 0 and 64 give 64,
        // while 0 means no adapter reported a limit.
        long value;
        for (Map.Entry<ContactsSource, ContactServiceAdapter> contactServiceAdapterEntry : availableAdapters.entrySet()) {
            value = contactServiceAdapterEntry.getValue().getMaxContactGroupNameLength();
            if (value > 0) {
                return value;
            }
        }
        return 0;
    }

    @Override
    public long getMaxNumberOfContactGroups() {
        // Same first-positive rule as getMaxContactGroupNameLength.
        long value;
        for (Map.Entry<ContactsSource, ContactServiceAdapter> contactServiceAdapterEntry : availableAdapters.entrySet()) {
            value = contactServiceAdapterEntry.getValue().getMaxNumberOfContactGroups();
            if (value > 0) {
                return value;
            }
        }
        return 0;
    }

    @Override
    public long getMaxNumberOfContactsPerGroup() {
        // Same first-positive rule; 0 when no adapter reports a positive value.
        long value;
        for (Map.Entry<ContactsSource, ContactServiceAdapter> contactServiceAdapterEntry : availableAdapters.entrySet()) {
            value = contactServiceAdapterEntry.getValue().getMaxNumberOfContactsPerGroup();
            if (value > 0) {
                return value;
            }
        }
        return 0;
    }

    /**
     * Holds the instance lock while collecting, and each adapter receives its own registered
     * source together with the same contact.
     */
    @Override
    public synchronized Collection<ContactGroup> getGroupsForContact(ContactsSource contactsSource, final Contact contact) {
        List<ContactGroup> allGroups = new LinkedList<>();

        for (Map.Entry<ContactsSource, ContactServiceAdapter> contactServiceAdapterEntry : availableAdapters.entrySet()) {
            allGroups.addAll(contactServiceAdapterEntry.getValue().getGroupsForContact(contactServiceAdapterEntry.getKey(), contact));
        }

        return allGroups;
    }

    @Override
    public ContactGroup getContactGroupByName(ContactsSource contactsSource, String displayName) {
        // Unlike the collecting methods, this passes the caller's contactsSource to every adapter
        // and returns the first group found, or null.
        for (Map.Entry<ContactsSource, ContactServiceAdapter> contactServiceAdapterEntry : availableAdapters.entrySet()) {
            ContactGroup contactGroup = contactServiceAdapterEntry.getValue().getContactGroupByName(contactsSource, displayName);
            if (contactGroup != null) {
                return contactGroup;
            }
        }
        return null;
    }

    private void configureAdapters(Collection<ContactsSource> availableContactSources) {
        Collection<Contact> allContacts;
        // The snapshot is taken before clearing, so the deletion broadcast carries the contacts
        // that are about to disappear. On the first call the map is still empty, so the snapshot
        // is an empty list.
        allContacts = getContacts(ContactsSource.ALL_CONTACTS);

        availableAdapters.clear(); //Clear current adapters and call delete contacts

        // The list is a fresh LinkedList built by getContacts, so refilling the map afterwards
        // does not change what listeners receive.
        contactDataSetChangeNotifier.broadcastContactsChanged(DataCollectionChangeType.ITEMS_DELETED, ContactsSource.ALL_CONTACTS, allContacts);

        //SDK All Contacts is always included
        availableAdapters.put(ContactsSource.ALL_CONTACTS, sdkAllContactsServiceAdapter.get());

        //If CES is available, use it
        if (availableContactSources.contains(ContactsSource.FAVORITE)) {
            // Only FAVORITE is checked, and other sources in the argument are ignored:
            // [ALL_CONTACTS, FAVORITE] registers two adapters, while [ALL_CONTACTS] or an empty
            // list registers only the SDK one. Lazy.get() creates the CES adapter on first use.
            availableAdapters.put(ContactsSource.FAVORITE, cesContactsAdapter.get());
        }

        // Re-reads the rebuilt map so the addition broadcast lists the contacts of every adapter
        // now registered.
        allContacts = getContacts(ContactsSource.ALL_CONTACTS);
        contactDataSetChangeNotifier.broadcastContactsChanged(DataCollectionChangeType.ITEMS_ADDED, ContactsSource.ALL_CONTACTS, allContacts);
    }

    @Override
    public void onAvailableContactsSourcesChanged(List<ContactsSource> contactsSourceList) {
        // Each sources change triggers a full delete-then-add cycle, even when the set of sources
        // is unchanged.
        configureAdapters(contactsSourceList);
    }
}
