package com.jaltatia.android.flare.recents.db;

import com.jaltatia.android.flare.recents.base.RecentsItem;

import java.util.List;
import java.util.Set;

/**
 * Recents operations callers use without seeing the Dbo wrapper.
 */
public interface RecentsHandler {
    /**
     * @return all recents items
     */
    List<RecentsItem> getAll();

    /**
     * Deletes items for current account with recentIds from the DB.
     *
     * @param recentIds recents which should be deleted
     */
    void delete(Set<String> recentIds);

    /**
     * Marks unread recents items in recentIds set as read
     *
     * @param recentIds recents which should be marked as read
     */
    void markAsRead(Set<String> recentIds);

    /**
     * Removes all handler's data.
     */
    void deleteAll();
}
