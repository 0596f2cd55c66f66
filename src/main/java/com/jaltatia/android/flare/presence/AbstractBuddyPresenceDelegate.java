package com.jaltatia.android.flare.presence;

import androidx.core.util.Pair;

import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.presence.Presence;
import com.jaltatia.clientservices.presence.PresenceSubscriptionListener;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Abstract base class for delegates used to manage registering/unregistering for presence updates for Contacts.
 */
public abstract class AbstractBuddyPresenceDelegate {

    private static final boolean ADDITIONAL_DEBUG_LOGGING = false;

    protected final Logger log = LoggerFactory.getLogger(this.getClass());

    /**
     * Listener references enqueue here once collected; the clean-up thread drains it and prunes
     * the owning contact's list.
     */
    private final ReferenceQueue<PresenceSubscriptionListener> referenceQueue = new ReferenceQueue<>();
    /**
     * Keyed by System.identityHashCode of the Contact, so two equal but distinct Contact objects
     * get separate entries and each gets its own start call. The pair keeps the Contact itself so
     * later lookups and stop calls use the same instance.
     */
    private final Map<Integer, Pair<Contact, List<WeakReference<PresenceSubscriptionListener>>>> listeners = new HashMap<>();
    private Thread cleanUpThread;

    /**
     * Checks if this contact has listener which means subscription was performed for this contact to get its presence..
     *
     * @param contact to be checked.
     * @return true it this contact has subscription, false otherwise.
     */
    protected boolean hasListener(Contact contact) {
        // Identity lookup: passing an equal but different Contact instance returns false.
        int identityHashCode = System.identityHashCode(contact);
        return listeners.containsKey(identityHashCode) ? true : false;
    }

    @Override
    public String toString() {
        return ObjectUtil.getObjectIdentity(this);
    }

    /**
     * Clear delegate state and stop the clean up thread.
     */
    public void onDestroy() {
        // The map is cleared without calling stopPresenceOnContact, so subscriptions started for
        // remaining contacts are not stopped here.
        listeners.clear();
        if (cleanUpThread != null) {
            cleanUpThread.interrupt();
            cleanUpThread = null;
        }
    }

    /**
     * Call this method to request this delegate to start presence update request for specific contact.
     * An attempt to start presence will be performed only if this is the first request for this contact
     * (meaning there is no presence request for this contact), and callback will be registered
     * in internal listeners list.
     *
     * In case when there is already subscription for specific contact,
     * you only need to register new listener for this contact.
     * @param contact contact for which presence subscription should be requested.
     * @param callback callback to be notified when subscription status and/or presence changes
     */
    public void requestPresenceUpdates(Contact contact, PresenceSubscriptionListener callback) {
        // Presence is started only when this is the first listener for this Contact instance;
        // later callers only join the list.
        if (addListenerToMap(contact, callback)) {
            startPresenceOnContact(contact);
        }
    }

    /**
     * Call this method to request this delegate to start presence update request for a specific contact that comes as a
     * search result.
     *
     * An attempt to start presence will be performed only if this is the first request (meaning there is no
     * presence request for this contact).
     *  @param contact contact for which presence subscription should be requested.
     *
     * @param callback callback to be notified when subscription status and/or presence changes
     */
    public void requestPresenceUpdatesForSearchResult(Contact contact, PresenceSubscriptionListener callback) {
        if (addListenerToMap(contact, callback)) {
            startPresenceOnSearchResult(contact);
        }
    }

    /**
     * Call this method to remove presence subscription request for specific contact. If this is the last entry for this contact in
     * presence listener map, subscription for this contact is not necessary anymore and can be removed.
     * @param contact contact which should be unsubscribed from listening its presence.
     * @param callback callback to be removed from internal presence map list if not needed anymore.
     */
    public void removePresenceListener(Contact contact, PresenceSubscriptionListener callback) {
        removeListenerFromMap(contact, callback);
    }

    //
    // AbstractBuddyPresenceDelegate subclass responsibilities
    //

    protected abstract void startPresenceOnContact(Contact contact);

    protected abstract void startPresenceOnSearchResult(Contact contact);

    protected abstract void stopPresenceOnContact(Contact contact);

    //
    // End - AbstractBuddyPresenceDelegate subclass responsibilities
    //

    /**
     * Helper method to notify all listeners when a contact's presence changes.
     *
     * @param contact Contact that updated their presence
     * @param presence Stub or real Presence
     */
    protected synchronized void notifyListeners(Contact contact, Presence presence) {
        int identityHashCode = System.identityHashCode(contact);
        if (listeners.containsKey(identityHashCode)) {
            // Listeners are held weakly, so a collected one yields null and is skipped rather than
            // removed; pruning happens in removeGarbageCollectedElements.
            Pair<Contact, List<WeakReference<PresenceSubscriptionListener>>> contactPresenceListenerListPair =
                    listeners.get(identityHashCode);
            Iterator<WeakReference<PresenceSubscriptionListener>> iterator =
                    contactPresenceListenerListPair.second.iterator();
            while (iterator.hasNext()) {
                WeakReference<PresenceSubscriptionListener> next = iterator.next();
                PresenceSubscriptionListener listener = next.get();

                if (listener != null) {
                    listener.onPresenceUpdated(contact, presence);
                }
            }
        }
    }

    /**
     * Helper method to notify all listeners with the current presence
     * of every contact on listener map.
     */
    protected synchronized void notifyAllListeners() {
       for (int contactHash : listeners.keySet()) {
            Contact contact = listeners.get(contactHash).first;
            // Each contact's own current presence is resent, so listeners receive a full refresh
            // and not a delta.
            notifyListeners(contact, contact.getPresence());
       }
    }

    //
    // listener map helpers
    //

    private String presenceListenerMapString() {
        StringBuilder stringBuilder = new StringBuilder(512);
        for (Map.Entry<Integer, Pair<Contact, List<WeakReference<PresenceSubscriptionListener>>>> entry : listeners
                .entrySet()) {
            Pair<Contact, List<WeakReference<PresenceSubscriptionListener>>> pair = entry.getValue();
            Contact contact = pair.first;
            stringBuilder.append(ContactUtil.summarizeContact(contact)).append('\n');
            List<WeakReference<PresenceSubscriptionListener>> listenerList = pair.second;
            for (WeakReference<PresenceSubscriptionListener> listener : listenerList) {
                stringBuilder.append("    ").append(listener.get()).append('\n');
            }

        }
        return stringBuilder.toString();
    }

    /**
     * Adds listener to map. If contact is already on map, only new listener will be added.
     * @param contact to be added, if this is the first entry for this contact.
     * @param listener callback to be notified with presence updates.
     * @return true if this is the first entry for this contact, so subscription should be
     * started on this contact.
     */
    private synchronized boolean addListenerToMap(Contact contact, PresenceSubscriptionListener listener) {
        boolean startPresenceOnPhoneNeeded = false;
        int identityHashCode = System.identityHashCode(contact);
        if (listeners.containsKey(identityHashCode)) {
            Pair<Contact, List<WeakReference<PresenceSubscriptionListener>>> contactPresenceListenerListPair =
                    listeners.get(identityHashCode);
            List<WeakReference<PresenceSubscriptionListener>> presenceListeners =
                    contactPresenceListenerListPair.second;

            // A fresh wrapper is built only to test for duplicates. Its equals compares the
            // contact and the referent, so the same listener added twice for one contact is stored
            // once. The discarded wrapper is still registered with the queue and may be enqueued
            // later.
            WeakReference<PresenceSubscriptionListener> listenerWeakReference =
                    new WeakReferenceWithCleanup(listener, referenceQueue, contactPresenceListenerListPair.first);
            if (!presenceListeners.contains(listenerWeakReference)) {
                presenceListeners.add(listenerWeakReference);
            }
        } else {
            LinkedList<WeakReference<PresenceSubscriptionListener>> listenerList = new LinkedList<>();
            listenerList.add(new WeakReferenceWithCleanup(listener, referenceQueue, contact));
            Pair<Contact, List<WeakReference<PresenceSubscriptionListener>>> contactPresenceListenerListPair =
                    new Pair<>(contact, listenerList);
            // Returning true here tells the caller to start presence. This only happens for a
            // Contact instance not yet in the map.
            listeners.put(System.identityHashCode(contact), contactPresenceListenerListPair);
            startPresenceOnPhoneNeeded = true;
        }

        // Called on every add, but a thread is only created when none is running.
        startCleanupThreadIfRequired();

        return startPresenceOnPhoneNeeded;
    }

    /**
     * Remove the listener, and any garbage collected listeners, for this contact from the listener map.
     * If no listeners remain, presence is stopped on the contact and the contact is removed from the map.
     * @param contact Contact whose listener should be removed
     * @param listener listener to remove
     */
    private synchronized void removeListenerFromMap(Contact contact, PresenceSubscriptionListener listener) {
        int identityHashCode = System.identityHashCode(contact);
        if (listeners.containsKey(identityHashCode)) {
            Pair<Contact, List<WeakReference<PresenceSubscriptionListener>>> contactPresenceListenerListPair =
                    listeners.get(identityHashCode);
            List<WeakReference<PresenceSubscriptionListener>> presenceListeners =
                    contactPresenceListenerListPair.second;

            ListIterator<WeakReference<PresenceSubscriptionListener>> iterator =
                    presenceListeners.listIterator();
            PresenceSubscriptionListener currentListener;
            while (iterator.hasNext()) {
                currentListener = iterator.next().get();
                // Listeners are matched by reference, and entries already collected are dropped in
                // the same pass.
                if (currentListener == null || currentListener == listener) {
                    iterator.remove();
                }
            }
            // Once no listener remains, presence is stopped and the entry removed, so a later
            // request for this contact starts presence again.
            if (presenceListeners.isEmpty()) {
                stopPresenceOnContact(contactPresenceListenerListPair.first);
                listeners.remove(identityHashCode);
            }
            stopCleanupThreadIfRequired();
        } else {
            log.debug("removeListenerFromMap - not in map. contact: {}, listener: {}",
                    ContactUtil.summarizeContact(contact), listener);
        }
    }

    /**
     * Execute to remove only garbage collected elements.
     * If no listeners remain, presence is stopped on the contact and the contact is removed from the map.
     * @param contact Contact to remove garbage collected elements from listeners map
     */
    private synchronized void removeGarbageCollectedElements(Contact contact) {
        int identityHashCode = System.identityHashCode(contact);
        if (listeners.containsKey(identityHashCode)) {
            Pair<Contact, List<WeakReference<PresenceSubscriptionListener>>> contactPresenceListenerListPair =
                    listeners.get(identityHashCode);
            List<WeakReference<PresenceSubscriptionListener>> presenceListeners =
                    contactPresenceListenerListPair.second;

            // A list that is already empty is left in the map untouched.
            if (presenceListeners.isEmpty() == false) {
                ListIterator<WeakReference<PresenceSubscriptionListener>> iterator =
                        presenceListeners.listIterator();
                PresenceSubscriptionListener currentListener;
                while (iterator.hasNext()) {
                    currentListener = iterator.next().get();
                    if (currentListener == null) {
                        iterator.remove();
                    }
                }
                if (presenceListeners.isEmpty()) {
                    // we don't have any listeners left. Call stop subscription
                    stopPresenceOnContact(contactPresenceListenerListPair.first);
                    listeners.remove(identityHashCode);
                }
            }
            stopCleanupThreadIfRequired();
        }
    }


    /**
     * Start cleaning unreferenced objects from the map
     */
    private void startCleanupThreadIfRequired() {
        // Runs inside synchronized callers, so the null check and assignment cannot race with
        // stopCleanupThreadIfRequired.
        if (listeners.isEmpty() == false && cleanUpThread == null) { // there's stuff to clean up
            cleanUpThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    cleanupInternal();
                }
            }, "BuddyPresClean");
            cleanUpThread.start();
        }
    }

    /**
     * Remove unreferenced objects from the map
     */
    private void cleanupInternal() {
        // referenceQueue.remove() blocks until a reference is enqueued. Interrupting wakes it, and
        // the thread exits if the map is empty or it is no longer the current clean-up thread.
        while (true) {
            try {
                // The cast relies on every reference registered with this queue being a
                // WeakReferenceWithCleanup.
                WeakReferenceWithCleanup weakRef = (WeakReferenceWithCleanup) referenceQueue.remove();
                weakRef.cleanUp();
            } catch (InterruptedException e) {
                // Read while holding the delegate lock.
                synchronized (this) {
                    if (listeners.isEmpty() || cleanUpThread != Thread.currentThread()) {
                        return; // there's no work left to do we can bail
                    }
                }
                // sounds like there is stuff to clean up, keep going
            }
        }
    }

    /**
     * Stop the clean up thread if we have cleaned up all the references.
     */
    private void stopCleanupThreadIfRequired() {
        // The interrupt ends the thread, since the field no longer refers to it when it wakes. A
        // later add sees a null field and starts a new thread.
        if (listeners.isEmpty() && cleanUpThread != null) {
            cleanUpThread.interrupt();
            cleanUpThread = null;
        }
    }

    /**
     * This class is used to store references to the {@link PresenceSubscriptionListener}. This is so we can use a
     * ReferenceQueue and run {@link WeakReferenceWithCleanup#cleanUp()} when the subscription object is GC'd rather
     * than accumulate object references in the map.
     */
    private final class WeakReferenceWithCleanup extends WeakReference<PresenceSubscriptionListener> {

        private final Contact contact;

        private WeakReferenceWithCleanup(PresenceSubscriptionListener r, ReferenceQueue<
                ? super PresenceSubscriptionListener> q, Contact contact) {
            super(r, q);
            this.contact = contact;
        }

        public void cleanUp() {
            removeGarbageCollectedElements(this.contact);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            WeakReferenceWithCleanup other = (WeakReferenceWithCleanup) obj;
            // Equality depends on the referent, so it changes once the listener is collected, and
            // equal instances may still have different hash codes.
            if (!contact.equals(other.contact) || get() != other.get()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return contact.hashCode() + super.hashCode();
        }
    }

}
