package com.jaltatia.android.flare.contacts;

import android.os.Handler;

import com.jaltatia.android.flare.ces.engine.ServerSyncController;
import com.jaltatia.android.flare.contacts.listeners.CESFavoriteOperatorListener;
import com.jaltatia.android.flare.util.ListUtil;
import com.jaltatia.clientservices.contact.fields.CsdkContactFieldUtil;
import com.jaltatia.onex.hss.shared.objects.CesContact;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Provides operations with favourites contacts
 */
@Singleton
public class CESFavoriteOperatorImpl implements CESFavoriteOperator {

    /**
     * Set by the injector after construction, so both fields are null inside the constructor.
     */
    @Inject
    protected ContactServerAccess contactsServerAccess;

    @Inject
    protected ServerSyncController syncController;

    /**
     * Delay in milliseconds before a pending add or remove is reported as failed; 10000 is ten
     * seconds.
     */
    private static final int FAVOURITE_OPERATION_TIMEOUT = 10000;

    /**
     * These maps will contain contacts changed in operations over favourite
     * They will be processed at {@link #syncChangesWithServer()}
     */
    private final Map<String, CesContact> removedFavouritesMap = new ConcurrentHashMap<>();
    /**
     * Both maps are keyed by contact ID, so repeating an operation on the same contact replaces
     * the queued entry instead of adding a second one.
     */
    private final Map<String, CesContact> addedFavouritesMap = new ConcurrentHashMap<>();

    private final Set<FavouriteOperationResponseListener> favouriteResponseListeners = new CopyOnWriteArraySet<>();

    private CESFavoriteOperatorListener cesFavoriteOperatorListener;

    /**
     * Holds one Handler per contact ID; a new operation on the same ID replaces the stored
     * Handler, and the older one stays posted.
     */
    private final Map<String,Handler> favOperationTimers = new ConcurrentHashMap<>();

    @Inject
    CESFavoriteOperatorImpl() {}

    /**
     * Add CESFavouriteOperatorListener
     *
     * @param cesFavoriteOperatorListener listener
     */
    @Override
    public void addListener(CESFavoriteOperatorListener cesFavoriteOperatorListener) {
        // Holds only one listener, so each call replaces the previous one; the add and remove
        // methods fail with a NullPointerException if this was never set.
        this.cesFavoriteOperatorListener = cesFavoriteOperatorListener;
    }

    /**
     * Sync pending favourite changes with the server
     */
    @Override
    public boolean syncChangesWithServer() {
        // The return value reflects only the last contact processed, so an earlier failure can
        // still be followed by true.
        boolean syncResult = false;
        if (removedFavouritesMap.isEmpty() && addedFavouritesMap.isEmpty()) {
            // Nothing is queued, so the sync counts as successful without any server call.
            return true;
        }
        for (CesContact contact : removedFavouritesMap.values()) {
            contact.setFavorite(CsdkContactFieldUtil.createContactBoolField(false));
            syncResult = contactsServerAccess.updateOnServer(contact).isSuccess();
            if (syncResult) {
                // A failed update stays in the map and is retried on the next sync; removing
                // entries while iterating is allowed because ConcurrentHashMap iterators are
                // weakly consistent.
                removedFavouritesMap.remove(contact.getID());
            }
            // The timer is cancelled whether or not the update succeeded, so listeners get exactly
            // this result and no timeout for the contact.
            cancelFavouriteOperationExpiryTimer(contact.getID());
            onFavouriteOperationCompleted(true, syncResult, contact.getID());
        }

        for (CesContact contact : addedFavouritesMap.values()) {
            contact.setFavorite(CsdkContactFieldUtil.createContactBoolField(true));
            syncResult = contactsServerAccess.updateOnServer(contact).isSuccess();
            if (syncResult) {
                addedFavouritesMap.remove(contact.getID());
            }
            cancelFavouriteOperationExpiryTimer(contact.getID());
            onFavouriteOperationCompleted(false, syncResult, contact.getID());
        }
        return syncResult;
    }

    /**
     * Remove contact from favourites
     *
     * @param contactsItem Contact to remove from favourites
     */
    @Override
    public void removeContactAsFavourite(ContactsItem contactsItem) {
        // The favourite flag is set on the item before the CesContact is built, so the queued
        // contact already carries the new value.
        contactsItem.setFavourite(CsdkContactFieldUtil.createContactBoolField(false));
        CesContact removingCesContact = CESContactUtil.createCesContact(contactsItem);
        removedFavouritesMap.put(removingCesContact.getID(), removingCesContact);
        List<ContactsItem> contactsItems = ListUtil.listOf(contactsItem);
        // The local list is updated straight away, before the server confirms. Corporate items
        // stay and are only refreshed; favourite-list items are removed. Other sources change no
        // list.
        switch (contactsItem.getSource()) {
            case CORPORATE:
                cesFavoriteOperatorListener.updateContacts(contactsItems);
                break;
            case FAVORITE:
                cesFavoriteOperatorListener.deleteContacts(contactsItems);
                break;
            default:
        }
        syncController.startSyncWithServer();
        startFavouriteOperationExpiryTimer(removingCesContact.getID());
    }

    /**
     * Add contact as favourite
     * Queue the change for server sync, and bind a corresponding timer for operation timeout processing
     *
     * @param contactsItem Contact to add into favourites
     */
    @Override
    public void addContactAsFavourite(ContactsItem contactsItem) {
        contactsItem.setFavourite(CsdkContactFieldUtil.createContactBoolField(true));
        CesContact addingCesContact = CESContactUtil.createCesContact(contactsItem);
        addedFavouritesMap.put(addingCesContact.getID(), addingCesContact);
        List<ContactsItem> contactsItems = ListUtil.listOf(contactsItem);
        switch (contactsItem.getSource()) {
            case CORPORATE:
                cesFavoriteOperatorListener.updateContacts(contactsItems);
                break;
            case FAVORITE:
                cesFavoriteOperatorListener.addContacts(contactsItems);
                break;
            default:
        }
        syncController.startSyncWithServer();
        // Uses contactsItem.getId() as the timer key, while the map key and the cancel in
        // syncChangesWithServer use the CesContact ID.
        startFavouriteOperationExpiryTimer(contactsItem.getId());
    }

    /**
     * Start timer for favourite add or remove operation {@link #FAVOURITE_OPERATION_TIMEOUT}
     * @param contactID Unique ID of contact on which the operation is performed
     */
    private void startFavouriteOperationExpiryTimer(final String contactID) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one.
        Handler favOperationTimer = new Handler();
        favOperationTimers.put(contactID, favOperationTimer);
        favOperationTimer.postDelayed(new Runnable() {
            @Override
            public void run() {
                favouriteOperationExpired();
                favOperationTimers.remove(contactID);
            }
        }, FAVOURITE_OPERATION_TIMEOUT);
    }

    /**
     * Cancel timer for favourite add or remove operation
     * @param contactId Unique ID of contact on which the operation was performed
     */
    private void cancelFavouriteOperationExpiryTimer(String contactId) {
        Handler favOperationTimer = favOperationTimers.get(contactId);
        if(favOperationTimer != null) {
            // Passing null removes all callbacks and messages posted to this Handler.
            favOperationTimer.removeCallbacksAndMessages(null);
            favOperationTimers.remove(contactId);
        }
    }

    /**
     * Handler which is called after timer for favourite operation expired {@link #FAVOURITE_OPERATION_TIMEOUT}
     */
    protected void favouriteOperationExpired() {
        // Reported as an add failure with an empty ID, whichever operation actually timed out.
        onFavouriteOperationCompleted(false, false, "");
    }

    private void notifyContactFavouriteAdded(boolean isSuccess, String operationId) {
        for (FavouriteOperationResponseListener listener : favouriteResponseListeners) {
            listener.onFavouriteAddResponse(isSuccess, operationId);
        }
    }

    private void notifyContactFavouriteRemoved(boolean isSuccess, String operationId) {
        for (FavouriteOperationResponseListener listener : favouriteResponseListeners) {
            listener.onFavouriteRemoveResponse(isSuccess, operationId);
        }
    }

    /**
     * Handler for favourite operation completion
     *
     * @param isRemovingContact [in]  {@code TRUE} represents remove contact from favourite operation.
     *                          {@code FALSE} represents add contact to favourite operation
     * @param isSuccess         Is favourite operation succeeded or failed
     * @param operationId       Unique ID of contact on which this operation was applied
     */
    protected void onFavouriteOperationCompleted(boolean isRemovingContact, boolean isSuccess, final String operationId) {
        // With no registered listeners nothing is checked or reported.
        if (!favouriteResponseListeners.isEmpty()) {
            Map<String, ContactsItem> favoriteContactsMap = cesFavoriteOperatorListener.getMap();
            // The reported result is checked against the local favourite map. A removal that still
            // finds the contact, or an add that does not find it, is reported as a failure even if
            // the server call succeeded.
            if(isRemovingContact && favoriteContactsMap.containsKey(operationId)) {
                isSuccess = false;
            }
            else if(!isRemovingContact && !favoriteContactsMap.containsKey(operationId)) {
                isSuccess = false;
            }

            if (isRemovingContact) {
                notifyContactFavouriteRemoved(isSuccess, operationId);
            } else {
                notifyContactFavouriteAdded(isSuccess, operationId);
            }
        }
    }

    @Override
    public void addFavouriteResponseListener(FavouriteOperationResponseListener favouriteOperationResponseListener) {
        favouriteResponseListeners.add(favouriteOperationResponseListener);
    }

    @Override
    public void removeFavouriteResponseListener(FavouriteOperationResponseListener favouriteOperationResponseListener) {
        favouriteResponseListeners.remove(favouriteOperationResponseListener);
    }

    /**
     * Return Map with removed Contacts.
     * <p>
     * <b>NOTE: Map returned by this method is unmodifiable.</b>
     *
     * @return Unmodifiable map object with CesContact objects.
     */
    Map<String, CesContact> getRemovedFavoritesMap() {
        return Collections.unmodifiableMap(removedFavouritesMap);
    }

    /**
     * Return Map with added Contacts.
     * <p>
     * <b>NOTE: Map returned by this method is unmodifiable.</b>
     *
     * @return Unmodifiable map object with CesContact objects.
     */
    Map<String, CesContact> getAddedFavoritesMap() {
        return Collections.unmodifiableMap(addedFavouritesMap);
    }
}
