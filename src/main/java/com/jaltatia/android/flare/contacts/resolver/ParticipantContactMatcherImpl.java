/*
 * Keeps a map from participant address to matched contact and fills it in one of two ways, chosen
 * by the shouldMatchCESFavorites flag. Either a background task matches addresses against
 * favorites and hands the rest to the contacts resolver, or every address goes straight to the
 * resolver. Results from the task and from the onSuccess and onError callbacks all pass through
 * addParticipant, which stores the entry and broadcasts it. Contact data changes, resolver data
 * changes and flag flips re-match every address already in the map.
 */
package com.jaltatia.android.flare.contacts.resolver;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.KtxAsyncTask;
import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.android.flare.contacts.match.ContactMatcher;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeListener;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactGroup;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ParticipantContactMatcherImpl
        implements ParticipantContactMatcher,
        ParticipantContactResolverListener,
        SharedPreferences.OnSharedPreferenceChangeListener,
        ContactDataSetChangeListener {

    private final Logger log = LoggerFactory.getLogger(ParticipantContactMatcherImpl.class);

    /**
     * Shared by every task of this class to number worker thread names, starting at 1: the first
     * task names its thread ContactMatchTask #1, the next #2.
     */
    private static final AtomicInteger threadCount = new AtomicInteger(1);

    /**
     * Values are Optional because ConcurrentHashMap rejects null values. Optional.empty() marks an
     * address that is known but unmatched, while a missing key means the address was never added;
     * getContact turns both into null.
     */
    private final Map<String, Optional<Contact>> participantContactMap;

    @Inject
    protected ContactMatcher contactMatcher;

    @Inject
    protected ParticipantContactMatchChangedNotifier notifier;

    @Inject
    protected ParticipantContactResolver contactsResolver;

    private boolean shouldMatchCESFavorites;

    /**
     * Only the task started by initiateCompleteMatch is kept here and cancelled on the next full
     * re-match; tasks started by findContactForParticipants are not tracked.
     */
    private KtxAsyncTask<Void, Void> completeMatchAsyncTask;

    @Inject
    public ParticipantContactMatcherImpl()
    {
        participantContactMap = new ConcurrentHashMap<>();
    }

    @Inject
    public void registerListeners(
            ContactDataSetChangeNotifier contactDataSetChangeNotifier,
            ParticipantContactResolver participantContactResolver,
            @DefaultSharedPreferences SharedPreferences preferences) {

        contactDataSetChangeNotifier.addContactDataSetChangeListener(this);
        participantContactResolver.addParticipantContactResolverListener(this);
        preferences.registerOnSharedPreferenceChangeListener(this);
        shouldMatchCESFavorites = shouldMatchCESFavorites(preferences);
    }

    @Override
    public void findContactForParticipants(List<? extends Participant> participants) {

        // An empty list leaves the map, the notifier and the resolver untouched.
        if (participants.isEmpty()) {
            return;
        }

        // Duplicate addresses collapse here, so three participants of which two share an address
        // produce two lookups.
        Collection<String> participantsAddresses = getParticipantsAddresses(participants);

        // Match against CES favorites in a background task when needed;
        // otherwise let the contacts resolver resolve the participants.
        if (shouldMatchCESFavorites) {
            // No empty placeholders are stored on this path; an address enters the map only when
            // the task finds a favorite or the resolver reports back.
            new BackgroundContactMatchTask(participantsAddresses).execute();
        } else {

            for (String address : participantsAddresses) {
                // Only unseen addresses get an empty entry and a null broadcast, so an existing
                // match is neither cleared nor announced again before the resolver answers.
                if (!participantContactMap.containsKey(address)) {
                    addParticipant(address, null);
                }
            }

            contactsResolver.resolveContactsForParticipants(participantsAddresses);
        }
    }

    private static Collection<String> getParticipantsAddresses(Collection<? extends Participant> participants)
    {
        Collection<String> addresses = new HashSet<>(participants.size());
        for (Participant participant : participants) {
            addresses.add(participant.getAddress());
        }
        return addresses;
    }

    @Override
    public Contact getContact(Participant participant) {
        return participant == null ? null : getContact(participant.getAddress());
    }

    private Contact getContact(String participantAddress) {

        Contact contact = null;

        Optional<Contact> optional = participantContactMap.get(participantAddress);
        // get() returns null for an address never added, and orElse(null) unwraps an unmatched
        // entry, so both cases return null.
        if (optional != null) {
            contact = optional.orElse(null);
        }

        return contact;
    }

    @Override
    public void clear() {
        // Each pending resolver request is cancelled before its entry is removed. Removal through
        // the iterator is allowed on a ConcurrentHashMap view, and entries added while the loop
        // runs may or may not be reached.
        Iterator<Map.Entry<String, Optional<Contact>>> iterator = participantContactMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Optional<Contact>> entry = iterator.next();
            String participantAddress = entry.getKey();

            contactsResolver.cancelRequest(participantAddress);
            iterator.remove();
        }
    }

    @Override
    public void onContactsResolverDataChanged() {

        log.debug("onContactsResolverDataChanged");
        // Resolver data changes re-match every known address, not only the ones affected.
        initiateCompleteMatch();
    }

    @Override
    public void onContactCollectionChanged(DataCollectionChangeType dataCollectionChangeType, ContactsSource contactsSource, Collection<? extends Contact> collection) {

        log.debug("onContactCollectionChanged, changeType: {}, contactsSource: {}, contacts: {}",
                dataCollectionChangeType, contactsSource, collection.size());
        initiateCompleteMatch();
    }

    @Override
    public void onContactGroupCollectionChanged(DataCollectionChangeType dataCollectionChangeType, ContactsSource contactsSource, Collection<? extends ContactGroup> collection) {

    }

    /**
     * Re-matches the entire participant list.
     */
    private void initiateCompleteMatch() {

        if (shouldMatchCESFavorites) {

            log.debug("initiateCompleteMatch: starting task to contact match with CES favorites");

            if (completeMatchAsyncTask != null) {
                // Cancelling the previous full task makes it stop at its next per-address check,
                // so a stale pass does not hand its leftovers to the resolver.
                completeMatchAsyncTask.cancel();
            }

            // keySet() is a live view of the map, so the task iterates whatever keys exist while
            // it runs, not a copy.
            completeMatchAsyncTask = new BackgroundContactMatchTask(participantContactMap.keySet()).execute();
        } else {

            log.debug("initiateCompleteMatch: resolving contacts for all {} participants", participantContactMap.size());
            contactsResolver.resolveContactsForParticipants(participantContactMap.keySet());
        }
    }

    /**
     * Listener for individual results.
     */
    @Override
    public void onSuccess(String participantAddress, Contact contact) {

        addParticipant(participantAddress, contact);
    }

    private void addParticipant(String participantAddress, Contact contact) {

        // ofNullable stores a null contact as an empty Optional; put replaces any earlier entry,
        // and the broadcast goes out even when the contact is unchanged.
        participantContactMap.put(participantAddress, Optional.ofNullable(contact));

        notifier.broadcastParticipantContactMatchChanged(participantAddress, contact);
    }

    @Override
    public void onError(String participantAddress) {
        addParticipant(participantAddress, null);
    }


    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        // Only these three keys can change the flag; any other key is ignored.
        if ("prefs_account_enabled".equals(key) || "prefs_voip_account_enabled".equals(key) || "prefs_acs_enabled".equals(key)) {
            final boolean oldValue = shouldMatchCESFavorites;
            this.shouldMatchCESFavorites = shouldMatchCESFavorites(sharedPreferences);

            // A re-match runs only when the flag flips. For example, with CES on and VoIP and ACS
            // off the flag is true; enabling VoIP makes it false, so every known address then goes
            // to the resolver.
            if (this.shouldMatchCESFavorites != oldValue) {
                log.debug("shouldMatchCESFavorites changed to {}", shouldMatchCESFavorites);
                initiateCompleteMatch();
            }
        }
    }

    /**
     * @return  true if CES is enabled and VoIP and ACS accounts are not enabled
     */
    private static boolean shouldMatchCESFavorites(SharedPreferences preferences) {
        return PreferencesUtil.isCESEnabled(preferences) && !PreferencesUtil.isVoIPEnabled(preferences)
                && !PreferencesUtil.isACSEnabled(preferences);
    }

    /**
     * Background task to perform contact matching with CES favorites.
     */
    private final class BackgroundContactMatchTask extends KtxAsyncTask<Void, Void> {

        private final Logger log = LoggerFactory.getLogger(BackgroundContactMatchTask.class);

        /**
         * This may be the map's live key view when the task is started by initiateCompleteMatch,
         * so its size and contents can change during the run.
         */
        private final Collection<String> participants;
        private String threadName;

        private BackgroundContactMatchTask(Collection<String> participants) {
            this.participants = participants;
        }

        @Override
        protected Void doInBackground(Void... voids) {

            threadName = "ContactMatchTask #" + threadCount.getAndIncrement();
            Thread.currentThread().setName(threadName);

            // This check only logs; the run goes on and stops at the per-address check in
            // matchContacts.
            if (isCancelled()) {
                log.debug("{} task has been cancelled", threadName);
            }

            log.debug("{} resolving contacts for supplied participants list {}", threadName, participants.size());

            if (participants.isEmpty()) {
                log.debug("{} participants list is empty", threadName);

            } else
                matchContacts();

            return null;
        }

        private void matchContacts() {

            // Collects addresses with no favorite match so the resolver is asked once for all of
            // them.
            Collection<String> remnantParticipants = new ArrayList<>(participants.size());

            for (String participant : participants) {

                // Checked before each address, so a cancelled run keeps the matches already stored
                // and drops the rest, including the resolver request.
                if (isCancelled()) {
                    log.debug("matchContacts, {} task has been cancelled", threadName);
                    return;
                }

                // match only against favorites
                Contact contact = contactMatcher.match(ContactMatcher.Modality.MESSAGE, participant, ContactMatcher.PriorityList.FA_MATCHING_PRIORITY_ONLY_FAVS);

                if (contact == null) {
                    // no favorite matched; leave it to the contacts resolver
                    remnantParticipants.add(participant);
                    continue;
                }

                // Stores and broadcasts on this worker thread, so listeners hear about favorite
                // matches off the calling thread.
                addParticipant(participant, contact);
            }

            if (!remnantParticipants.isEmpty()) {

                if (!isCancelled()) {
                    contactsResolver.resolveContactsForParticipants(remnantParticipants);
                }
            }
        }
    }
}
