package com.jaltatia.android.flare.presence;

import com.jaltatia.android.flare.injection.Destroyable;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.presence.PresenceSubscriptionListener;

/**
 * Exposes methods for requesting subscriptions for presence updates of remote contacts,
 * and removing subscriptions apparently.
 */
public interface BuddyPresenceManager extends Destroyable {

    /**
     * Indicates whether given contact can present presence information
     *
     * @param contact contact, must not be null
     * @return true if connected and the contact is of correct type
     */
    boolean isPresenceAvailable(Contact contact);

    /**
     * Indicates whether given contact is by any of the presence sources managed by {@link BuddyPresenceManager}.
     *
     * @param contact contact, must not be null
     * @return true if the contact is of correct type
     */
    boolean isSupportedContactType(Contact contact);

    /**
     * Indicates whether given contact is by any of the presence sources managed by {@link BuddyPresenceManager}.
     * Also, for favorite contacts, the method will also return true if the contact
     * source is chosen for the corporate directory.
     *
     * @param contact contact, must not be null
     * @return true if the contact is of correct type
     */
    boolean isSupportedContactTypeForContactDetails(Contact contact);

    /**
     * Requests subscription for presence updates from a remote entity represented by {@code contact}.
     * Results of the subscription request are reported to {@code subscriptionListener}.
     *
     * @param contact entry for which a subscription request will be created
     * @param subscriptionListener object receiving updates from the subscription
     */
    void requestPresenceUpdates(Contact contact, PresenceSubscriptionListener subscriptionListener);

    /**
     * Requests subscription for search results from a remote entity represented by {@code contact}.
     * Results of the subscription request are reported to {@code subscriptionListener}.
     *
     * @param contact entry for which a subscription request will be created
     * @param subscriptionListener object receiving updates from the subscription
     */
    void requestPresenceUpdatesForSearchResult(Contact contact, PresenceSubscriptionListener subscriptionListener);

    /**
     * Stops tracking results for given subscription request.
     *
     * @param contact entry whose subscription request should be removed
     * @param subscriptionListener object receiving the updates from the subscription request
     */
    void removePresenceListener(Contact contact, PresenceSubscriptionListener subscriptionListener);
}
