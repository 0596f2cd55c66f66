/*
 * Holds the contacts picked in the group picker in an insertion-ordered set, one instance per
 * Singleton scope, and tells registered listeners when a contact is added or removed. getContact
 * decides membership: two contacts count as the same when their matching address strings are equal
 * and ContactUtil reports the same contact sources. So addContact ignores such duplicates, and
 * removeContact removes the stored match. Listener callbacks run synchronously on the caller's
 * thread after the set has changed.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ContactGroupPickerCacheImpl implements ContactGroupPickerCache {

    private final Logger log = LoggerFactory.getLogger(ContactGroupPickerCacheImpl.class);

    /**
     * Keeps pick order for getContacts. Every add is first gated by hasContact, so the
     * address-and-source check decides duplicates, not just the set's own equality.
     */
    private final Set<Contact>                   contacts  = new LinkedHashSet<Contact>();
    /**
     * Each loop over a CopyOnWriteArraySet walks a snapshot, so a listener can add or remove
     * listeners inside a callback without disturbing the notification in progress.
     */
    private final Set<ContactGroupPickerCacheListener> listeners = new CopyOnWriteArraySet<ContactGroupPickerCacheListener>();

    @Inject
    public ContactGroupPickerCacheImpl() {}

    /**
     * If contact does not already exist in cache, then adds contact to cache and notifies listeners.
     *
     * @param contact the contact to be added
     */
    @Override
    public void addContact(Contact contact) {
        if (!hasContact(contact)) {
            contacts.add(contact);
            notifyListenersContactAdded(contact);
        }
    }

    private void notifyListenersContactAdded(Contact contact) {
        for (ContactGroupPickerCacheListener listener : listeners) {
            listener.onContactAddedToCache(contact);
        }
    }

    @Override
    public Set<Contact> getUniqueContactsCollection(Comparator<Contact> orderer) {
        // A TreeSet treats contacts that the comparator ranks equal as one element and keeps the
        // first added. For example, three picked contacts where two compare as 0 yield a set of
        // two.
        Set<Contact> sortedSet = new TreeSet<Contact>(orderer);
        sortedSet.addAll(contacts);
        return Collections.unmodifiableSet(sortedSet);
    }

    /**
     * Removes contact from cache and notifies listeners that contact was removed.
     *
     * @param contact the contact to be removed
     */
    @Override
    public void removeContact(Contact contact) {
        // Looks up the stored equivalent instead of removing the argument, because the argument
        // may be a different object that only matches by address and source.
        Contact foundContact = getContact(contact);
        if ( foundContact == null ) {
            log.error("removeContact, can't find contact {}", ContactUtil.summarizeContact(contact));
        }
        else {
            contacts.remove(foundContact);
            // Listeners receive the argument as passed, not the stored instance that was removed.
            notifyListenersContactRemoved(contact);
        }
    }

    private void notifyListenersContactRemoved(Contact contact) {
        for (ContactGroupPickerCacheListener listener : listeners) {
            listener.onContactRemovedFromCache(contact);
        }
    }

    @Override
    public Set<Contact> getContacts() {
        return Collections.unmodifiableSet(contacts);
    }

    @Override
    public void clearCache() {
        // Listeners are not notified here, so contacts dropped this way produce no removal
        // callbacks.
        contacts.clear();
    }


    /**
     * Checks if specified contact exists in cache.
     *
     * @param contact the contact to look for
     * @return 'true' if contact cache contains specified contact, 'false' otherwise
     */
    @Override
    public boolean hasContact(Contact contact) {
        return getContact(contact)!=null;
    }

    @Override
    public int count() {
        return contacts.size();
    }

    @Override
    public void addListener(ContactGroupPickerCacheListener l) {
        listeners.add(l);
    }

    @Override
    public void removeListener(ContactGroupPickerCacheListener l) {
        listeners.remove(l);
    }

    private Contact getContact(Contact contact) {
        // The argument's matching address must be non-null, since equals is called on it. The
        // lookup scans every picked contact, so its cost grows with the number of picks.
        String commsAddressAsString = contact.getUniqueAddressForMatching();
        for ( Contact curContact : contacts ) {
            if ( commsAddressAsString.equals(curContact.getUniqueAddressForMatching()) && ContactUtil.haveSameContactSources(contact, curContact) ) {
                return curContact;
            }
        }
        return null;
    }
}
