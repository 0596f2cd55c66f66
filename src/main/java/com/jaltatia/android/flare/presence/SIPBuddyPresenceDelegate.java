/*
 * Keeps SIP presence subscriptions for enterprise contacts and delays each stop so that a quick
 * restart can reuse the live subscription. A start subscribes the contact and registers this
 * object as its presence listener. A stop does not unsubscribe at once: it records a deadline ten
 * seconds ahead in pendingStopRequests. A Handler task first checks the map eleven seconds later,
 * then every five seconds while entries remain. A start that arrives before the deadline only
 * removes the entry. Changes in service availability re-notify every listener.
 */
package com.jaltatia.android.flare.presence;

import android.os.Handler;

import androidx.core.util.Pair;

import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.clientservices.contact.AccessControlBehavior;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.presence.Presence;
import com.jaltatia.clientservices.presence.PresenceCompletionHandler;
import com.jaltatia.clientservices.presence.PresenceException;
import com.jaltatia.clientservices.presence.PresenceService;
import com.jaltatia.clientservices.presence.PresenceServiceListener;
import com.jaltatia.clientservices.presence.PresenceSubscriptionListener;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SIPBuddyPresenceDelegate extends AbstractBuddyPresenceDelegate implements BuddyPresenceManager, PresenceSubscriptionListener {

    /**
     * Grace period between a stop request and the real unsubscribe.
     */
    private static final int STOP_PRESENCE_DELAY_SECONDS = 10;
    /**
     * Recheck period used while stop entries are still waiting for their deadlines.
     */
    private static final int STOP_PRESENCE_INTERVAL_SECONDS = 5;

    /**
     * Keyed by the identity hash of the Contact object, so only the same instance matches. The
     * value is the contact and its stop deadline in epoch milliseconds. A second stop for the same
     * instance replaces the deadline.
     */
    private final ConcurrentHashMap<Integer, Pair<Contact, Long>> pendingStopRequests = new ConcurrentHashMap<>();
    /**
     * The no-argument Handler binds to the looper of the thread that builds this delegate, so the
     * stop checks run on that thread.
     */
    private final Handler handler = new Handler();
    /**
     * Non-null while a check is posted. startPresence and onDestroy use it to cancel that check.
     */
    private Runnable stopPresenceTask = null;
    /**
     * isPresenceAvailable depends only on the service, so any change in availability affects every
     * contact and all listeners are re-notified.
     */
    private final PresenceServiceListener presenceServiceListener = new BasePresenceServiceListener() {
        @Override
        public void onPresenceServiceAvailable(final PresenceService presenceService) {
            log.debug("onPresenceServiceAvailable, notifyAllListeners()");
            notifyAllListeners();
        }

        @Override
        public void onPresenceServiceUnavailable(final PresenceService presenceService) {
            log.debug("onPresenceServiceUnavailable, notifyAllListeners()");
            notifyAllListeners();
        }
    };

    private final PresenceService presenceService;

    @Inject
    public SIPBuddyPresenceDelegate(PresenceService presenceService) {
        this.presenceService = presenceService;
        // Registered for the life of the object and removed only in onDestroy.
        presenceService.addListener(presenceServiceListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        presenceService.removeListener(presenceServiceListener);

        // Cancels the posted check. The entries still waiting are cleared below without
        // stopPresence being called for them.
        if (stopPresenceTask != null) {
            handler.removeCallbacks(stopPresenceTask);
            stopPresenceTask = null;
        }

        pendingStopRequests.clear();
    }

    @Override
    public boolean isPresenceAvailable(Contact contact) {
        // The contact is not consulted. The answer depends only on whether the service is up.
        return presenceService.isServiceAvailable();
    }

    @Override
    public boolean isSupportedContactType(Contact contact) {
        return ContactUtil.isFromEnterpriseSource(contact);
    }

    @Override
    public boolean isSupportedContactTypeForContactDetails(Contact contact) {
        return isSupportedContactType(contact);
    }

    @Override
    public void requestPresenceUpdates(Contact contact, PresenceSubscriptionListener presenceSubscriptionListener) {
        // Contacts that are not from an enterprise source never reach the base class, so no
        // subscription is made for them.
        if (this.isSupportedContactType(contact)) {
            super.requestPresenceUpdates(contact, presenceSubscriptionListener);
        }
        else {
            log.debug("Ignoring request to start presence for non-Enterprise contact {}", ContactUtil.summarizeContact(contact));
        }
    }

    @Override
    public void requestPresenceUpdatesForSearchResult(Contact contact, PresenceSubscriptionListener presenceSubscriptionListener) {
        if (this.isSupportedContactType(contact)) {
            super.requestPresenceUpdatesForSearchResult(contact, presenceSubscriptionListener);
        }
        else {
            log.debug("Ignoring request to start presence for non-Enterprise contact {}", ContactUtil.summarizeContact(contact));
        }
    }

    @Override
    public void onPresenceUpdated(final Contact contact, final Presence presenceUpdate) {
        log.debug("onPresenceUpdated, new presence {} for {}", PresenceUtil.summarizePresence(contact), ContactUtil.summarizeContact(contact));
        notifyListeners(contact, presenceUpdate);
    }

    private void startPresence(final Contact contact, AccessControlBehavior accessControlBehavior) {
        int contactIdentity = System.identityHashCode(contact);
        // A waiting stop means the subscription is still live and this object is still registered
        // as its listener, because only stopPresence removes it. Dropping the entry keeps the
        // subscription and avoids a second startPresence.
        if (pendingStopRequests.containsKey(contactIdentity)) {
            log.debug("startPresence, presence already started for this contact {}", ContactUtil.summarizeContact(contact));
            pendingStopRequests.remove(contactIdentity);

            // The check is cancelled only when no other contact is waiting. Otherwise those
            // contacts still need it.
            if (pendingStopRequests.isEmpty() && stopPresenceTask != null) {
                handler.removeCallbacks(stopPresenceTask);
                stopPresenceTask = null;
            }
            return;
        }

        log.debug("startPresence for {}", ContactUtil.summarizeContact(contact));
        contact.addPresenceListener(this);

        // The completion handler only logs. On failure the listener added above stays registered.
        contact.startPresence(accessControlBehavior, new PresenceCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Success in starting presence for {}", ContactUtil.summarizeContact(contact));
            }

            @Override
            public void onError(PresenceException e) {
                log.warn("Failure in starting presence for {}: {}", ContactUtil.summarizeContact(contact), e.getMessage());
            }
        });
    }

    @Override
    protected void startPresenceOnContact(final Contact contact) {
        // Stored contacts use the contact's own ACL confirm policy. Search results pass NONE.
        startPresence(contact, PresenceUtil.getACLConfirmPolicyType(contact));
    }

    @Override
    protected void startPresenceOnSearchResult(final Contact contact) {
        startPresence(contact, AccessControlBehavior.NONE);
    }

    @Override
    protected void stopPresenceOnContact(Contact contact) {
        // Read before the put, so only a stop that finds the map empty posts a check. Later stops
        // are picked up by the check already posted.
        boolean noPendingStopRequests = pendingStopRequests.isEmpty();
        log.debug("stopPresenceOnContact - delaying, contact: {}", ContactUtil.summarizeContact(contact));

        int contactIdentity = System.identityHashCode(contact);
        Pair<Contact, Long> contactWithCurrentTime = new Pair<>(contact, getStopTimeAfterDelay());
        pendingStopRequests.put(contactIdentity, contactWithCurrentTime);
        if(noPendingStopRequests) {
            // Example: a stop at t=0 has its deadline at 10 s. The check runs at 11 s, when that
            // entry is already due.
            startStopPresenceTask(STOP_PRESENCE_DELAY_SECONDS + 1);
        }
    }

    private void startStopPresenceTask(int delay) {
        stopPresenceTask = new Runnable() {
            @Override
            public void run() {
                handlePendingStopRequests();
            }
        };
        handler.postDelayed(stopPresenceTask, TimeUnit.SECONDS.toMillis(delay));
    }

    /**
     * Stops every entry whose deadline has passed and keeps the rest. Example: stops at t=0 and
     * t=3 have deadlines at 10 s and 13 s. At 11 s only the first is stopped. The second is
     * stopped at the recheck at 16 s.
     */
    private void handlePendingStopRequests() {
        long currentTime = System.currentTimeMillis();
        Iterator<Map.Entry<Integer, Pair<Contact, Long>>> iterator = pendingStopRequests.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Pair<Contact, Long>> contactEntry = iterator.next();
            if (currentTime >= contactEntry.getValue().second) {
                // The entry is removed before unsubscribing, so a later start for this contact
                // subscribes again instead of only cancelling a stop.
                iterator.remove();
                stopPresence(contactEntry.getValue().first);
            }
        }

        if (pendingStopRequests.isEmpty()) {
            // No check stays posted. The next stop into the empty map posts a new one.
            stopPresenceTask = null;
        } else {
            startStopPresenceTask(STOP_PRESENCE_INTERVAL_SECONDS);
        }
    }

    private void stopPresence(Contact contact) {
        log.debug("stopPresence for {}", ContactUtil.summarizeContact(contact));

        contact.removePresenceListener(this);

        contact.stopPresence(new PresenceCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("Success in stopping presence for {}", ContactUtil.summarizeContact(contact));
            }

            @Override
            public void onError(PresenceException e) {
                log.warn("Failure in stopping presence for {}: {}", ContactUtil.summarizeContact(contact), e.getMessage());
            }
        });
    }

    private static long getStopTimeAfterDelay() {
        // Deadline in wall-clock milliseconds, compared with System.currentTimeMillis in
        // handlePendingStopRequests.
        return System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(STOP_PRESENCE_DELAY_SECONDS);
    }
}
