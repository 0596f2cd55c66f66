package com.jaltatia.android.flare.recents.base;

import java.util.List;
import java.util.Set;

/**
 * This interface defines common interface for all call logs type. It will be implemented by all logs supplier
 */
public interface RecentsItemSupplier {

    /**
     * Returns all the RecentsItem supported by implementer
     *
     * @return recentItems
     */
    List<RecentsItem> getAll();

    /**
     * Insert the given RecentsItem in dataStore
     *
     * @param item RecentsItem to be inserted
     */
    void add(RecentsItem item);

    /**
     * Delete the given RecentsItem from dataStore
     *
     * @param item RecentsItem to be deleted
     */
    void delete(RecentsItem item);

    /**
     * Delete all RecentsItems from dataStore
     */
    void deleteAll();

    /**
     * Deletes particular RecentsItem from Local cache only
     *
     * @param recentsItem
     */
    void deleteLocalOnly(RecentsItem recentsItem);

    /**
     * Deletes all recentsItems from Local cache only
     */
    void deleteAllLocalOnly();

    /**
     * Marks recentItem as read from recentItem identifiers
     *
     * @param identifiers List of recents item identifier
     */
    void markAsRead(Set<String> identifiers);

    /**
     * A callback method for returning of the probable contact out of backend.
     *
     * @param recentsItem RecentsItem to be used for finding Contact
     */
    void resolveContactForRecentsItem(RecentsItem recentsItem);

    /**
     * Returns overall supported historyItem count
     *
     * @return max call hostory count
     */
    int getMaxCallLogs();

    /**
     * Callers should check this before calling delete or deleteAll on this supplier.
     */
    boolean isDeleteCapabilityAvailable();
}
