package com.jaltatia.android.flare.recents.db;

import com.jaltatia.android.flare.recents.base.RecentsItem;

/**
 * Contract for object responsible for upkeep of recents items.
 */
public interface RecentsItemsOwner {

    /**
     * Returns recent item with specific ID or null if no recent item has given ID.
     *
     * @param id unique identifier of recent item
     * @return recent item with id or null
     */
    RecentsItem getRecentsItemByID(String id);

    /**
     * Removes given recents item from local storage.
     *
     * @param item recent item which should be synchronized with local storage before removing
     */
    void removeFromStore(RecentsItem item);

    /**
     * Removes recent item from local storage.
     *
     * @param id unique identifier of recent item which should be
     *           synchronized with local storage before removing
     */
    void removeFromStore(String id);

    /**
     * Removes all recent items from local storage.
     */
    void removeAllFromStore();

    /**
     * Saves new recent item into local storage.
     *
     * @param item recent item which should be put into local storage
     */
    void storeNewRecentsItem(RecentsItem item);

    /**
     * Notifies that recents were synchronized with server.
     */
    public void notifyRecentsSynced();

}
