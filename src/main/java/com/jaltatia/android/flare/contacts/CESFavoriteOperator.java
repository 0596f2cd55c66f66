package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.ces.engine.CesServerSyncable;
import com.jaltatia.android.flare.contacts.listeners.CESFavoriteOperatorListener;

/**
 * Queues favourite changes and pushes them through CesServerSyncable, so edits made offline wait
 * until the next sync.
 */
public interface CESFavoriteOperator extends CesServerSyncable {
    /**
     * Add contact as favourite
     *
     * @param contactsItem Contact to add into favourites
     */
    void addContactAsFavourite(ContactsItem contactsItem);

    /**
     * Remove contact from favourites
     *
     * @param contactsItem Contact to remove from favourites
     */
    void removeContactAsFavourite(ContactsItem contactsItem);

    /**
     * Add CESFavoriteOperatorListener
     *
     * @param cesFavoriteOperatorListener listener
     */
    void addListener(CESFavoriteOperatorListener cesFavoriteOperatorListener);

    /**
     * Response listeners receive the add or remove result for each contact ID once the server sync
     * has run or the timeout has fired.
     */
    void addFavouriteResponseListener(FavouriteOperationResponseListener favouriteResponseListener);

    void removeFavouriteResponseListener(FavouriteOperationResponseListener favouriteResponseListener);
}
