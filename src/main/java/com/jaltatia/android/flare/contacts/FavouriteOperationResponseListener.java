package com.jaltatia.android.flare.contacts;

/**
 * This listener is to be notified on completion for Add/Remove favourite operation on Favourite list cache.
 */
public interface FavouriteOperationResponseListener {

    /**
     * Callback gets invoked with <code>true</code> flag on completion of addition of contact id to favourite list cache.
     * @param response - add or Un-Favourite response
     * @param contactId - contact id
     */
    void onFavouriteAddResponse(boolean response, String contactId);

    /**
     * Callback gets invoked with <code>true</code> flag on completion of removal of contact id from favourite list cache.
     * @param response - add or Un-Favourite response
     * @param contactId - contact id
     */
    void onFavouriteRemoveResponse(boolean response, String contactId);

}
