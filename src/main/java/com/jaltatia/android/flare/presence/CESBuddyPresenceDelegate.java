/*
 * Supplies contact presence through the CES engine. Changes pushed by the contacts adapter are
 * forwarded to listeners, and corporate contacts are polled for presence on the CES looper thread.
 * Only one corporate contact is polled at a time, held in polledContact together with its
 * repeating timerTask. Starting a new poll cancels the old one, and stopping cancels only when the
 * contact is the one being polled. registerForPresenceChangeEvents must run after construction to
 * hook the adapter, and onDestroy undoes it.
 */
package com.jaltatia.android.flare.presence;

import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.ces.engine.Engine;
import com.jaltatia.android.flare.contacts.CESContactsAdapter;
import com.jaltatia.android.flare.contacts.ContactsItem;
import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.presence.PresenceSubscriptionListener;
import com.jaltatia.onex.hss.shared.enums.APIType;
import com.jaltatia.onex.hss.shared.enums.PresenceObjectType;
import com.jaltatia.onex.hss.shared.objects.PresenceStatus;

import java.util.Collection;

import javax.inject.Inject;

/**
 * Class to delegate CES presence functionality to.
 */
public class CESBuddyPresenceDelegate extends AbstractBuddyPresenceDelegate implements BuddyPresenceManager, CESBuddyPresenceListener {

    /**
     * Delay before the first repeat poll. The immediate fetch is posted separately with no delay.
     */
    private static final int INITIAL_DELAY_MILLIS = 1000;
    /**
     * Interval between later polls. For example, a poll started at 0 ms fetches at once, then at
     * about 1000 ms, 6000 ms, 11000 ms, and so on.
     */
    private static final int SUBSEQUENT_DELAY_MILLIS = 5000;
    private final CesEngine engine;
    private final CESContactsAdapter cesContactsAdapter;
    /**
     * The corporate contact being polled, or null when no poll runs. stopPresenceOnContact
     * compares it by reference.
     */
    private ContactsItem polledContact;
    /**
     * The single repeating poll Runnable. Null means no poll is active, and a running
     * GetPresenceTask then stops reposting itself.
     */
    private Runnable timerTask;

    @Inject
    public CESBuddyPresenceDelegate(CesEngine engine, CESContactsAdapter cesContactsAdapter) {
        this.engine = engine;
        this.cesContactsAdapter = cesContactsAdapter;
    }

    /**
     * Method injection: the factory calls this right after construction, so from then on the
     * delegate receives the adapter's presence callbacks.
     */
    @Inject
    public void registerForPresenceChangeEvents() {
        cesContactsAdapter.addBuddyPresenceChangedListener(this);
    }

    @Override
    public void onDestroy() {
        cancelTimerTask();
        cesContactsAdapter.removeBuddyPresenceChangedListener(this);
        super.onDestroy();
    }

    @Override
    public boolean isPresenceAvailable(Contact contact) {
        // The contact argument is ignored. The result depends only on whether the engine's
        // presence resource is available.
        return engine.isPresenceResourceAvailable();
    }

    /**
     * Returns true if the contact is a Favorite contact.
     */
    @Override
    public boolean isSupportedContactType(Contact contact) {
        return ContactUtil.getAppContactsSource(contact) == ContactsSource.FAVORITE;
    }

    /**
     * Returns true if the contact is a Favorite or a corporate contact.
     */
    @Override
    public boolean isSupportedContactTypeForContactDetails(Contact contact) {
        ContactsSource source = ContactUtil.getAppContactsSource(contact);
        return (source == ContactsSource.FAVORITE || source == ContactsSource.CORPORATE);
    }

    @Override
    public void requestPresenceUpdates(Contact contact, PresenceSubscriptionListener presenceSubscriptionListener) {
        // Only contacts that support CES presence are subscribed.
        if ((contact instanceof ContactsItem)&&(((ContactsItem)contact).doesSupportCesPresence())) {
            super.requestPresenceUpdates(contact, presenceSubscriptionListener);
        }
    }

    @Override
    public void requestPresenceUpdatesForSearchResult(Contact contact, PresenceSubscriptionListener presenceSubscriptionListener) {
        // Search results go through the same CES-support check as regular contacts.
        requestPresenceUpdates(contact, presenceSubscriptionListener);
    }


    /**
     * Called by the superclass to start presence for the contact.
     */
    @Override
    protected void startPresenceOnContact(Contact contact) {
        // Only corporate ContactsItem entries start a poll here. Other sources and types do
        // nothing in this method.
        if (contact instanceof ContactsItem) {
            ContactsItem contactItem = (ContactsItem)contact;
            if (contactItem.getSource() == ContactsSource.CORPORATE) {
                startPresenceOnCorporateDirectorySearchResult(contactItem);
            }
        }
    }

    @Override
    protected void startPresenceOnSearchResult(Contact contact) {
        startPresenceOnContact(contact);
    }

    /**
     * Starts periodic polling of the presence of a corporate contact.
     */
    private void startPresenceOnCorporateDirectorySearchResult(ContactsItem polledContact) {
        // Get the presence right away, then poll again after INITIAL_DELAY_MILLIS
        // and every SUBSEQUENT_DELAY_MILLIS milliseconds after that.
        Engine.getCESLooperThread().post(new GetPresenceTask(polledContact, false));
        // Runs after the immediate fetch is posted, so only the repeating task is replaced. The
        // one-shot request for the new contact still runs.
        cancelTimerTask(); // this will cancel the previous poll
        timerTask = new GetPresenceTask(polledContact, true);
        Engine.getCESLooperThread().postDelayed(timerTask, INITIAL_DELAY_MILLIS);
        // Assigned last because cancelTimerTask resets polledContact to null.
        this.polledContact = polledContact;
    }

    /**
     * Called by the superclass to stop presence for the contact.
     */
    @Override
    protected void stopPresenceOnContact(Contact contact) {
        if (contact instanceof ContactsItem) {
            ContactsItem contactItem = (ContactsItem)contact;
            // Reference check: stopping a corporate contact other than the one being polled leaves
            // the current poll running.
            if (contactItem.getSource() == ContactsSource.CORPORATE && polledContact == contactItem) {
                cancelTimerTask();
            }
        }
    }

    @Override
    public void onCESBuddyPresenceChanged(Collection<ContactsItem> changedContacts) {
        for(ContactsItem contact : changedContacts) {
            // Sends one notification per changed contact, each with null as the second argument.
            notifyListeners(contact, null);
        }
    }

    private void cancelTimerTask() {
        if (timerTask != null) {
            Engine.getCESLooperThread().removeCallbacks(timerTask);
            // Nulling the field also stops a task that is still running from reposting itself,
            // because the task checks this field before reposting.
            timerTask = null;
        }
        polledContact = null;
    }

    /**
     * Runnable used to request the presence status of a corporate contact.
     */
    private class GetPresenceTask implements Runnable {

        private final ContactsItem contact;
        /**
         * True only for the repeating instance. The immediate one-shot fetch is built with false.
         */
        private final boolean polling;

        public GetPresenceTask(ContactsItem contact, boolean polling) {
            this.contact = contact;
            this.polling = polling;
        }

        @Override
        public void run() {
            PresenceStatus presenceStatus = new PresenceStatus(contact.getId(), PresenceObjectType.CONTACT);
            engine.sendRequestWithoutResponse(APIType.GET_CONTACT_PRESENCE_DATA, presenceStatus, null);

            // Reposts the shared timerTask field only while it is non-null, so a cancelled poll
            // ends after its current run.
            if (polling && CESBuddyPresenceDelegate.this.timerTask != null) {
                Engine.getCESLooperThread().postDelayed(CESBuddyPresenceDelegate.this.timerTask, SUBSEQUENT_DELAY_MILLIS);
            }
        }

    }
}
