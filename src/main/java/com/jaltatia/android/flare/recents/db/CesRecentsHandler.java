package com.jaltatia.android.flare.recents.db;

import com.jaltatia.android.flare.ces.engine.CesServerSyncable;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.onex.engine.Dbo;

import java.util.List;
import java.util.Set;

/**
 * Recents storage backed by CES call logs that can also be synced with the CES server.
 */
public interface CesRecentsHandler extends RecentsHandler, CesServerSyncable {

    /**
     * Get Dbo for all RecentsItems in the database
     * @return A list of all recent items in the table
     */
    List<Dbo<RecentsItem>> getDboAll();

    /**
     * Add a new recent item to the database.
     * @param dbo  The recent item to add to the database
     * @param addVoicemails Should voicemail meta data be added for recents item's type voicemails.
     * @param syncUpdatedRecord whether the updated CES call log record should be synchronized
     */
    void add(Dbo<RecentsItem> dbo, boolean addVoicemails, boolean syncUpdatedRecord);

    /**
     * Update a recent item in the database.
     * @param updatedDbo updated object to be persisted in the database
     */
    void update(Dbo<RecentsItem> updatedDbo, boolean addVoicemails);

    /**
     * Delete all local-only recent items from the database.
     */
    void deleteAllLocalOnly();

    /**
     * Removes local-only rows whose call log ids are in the given set.
     */
    void deleteLocalOnly(Set<String> callLogIds);

    /**
     * Reload the CES call logs table.
     */
    void reloadCesCallLogsTable();
}
