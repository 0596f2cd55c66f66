package com.jaltatia.android.flare.recents.db;

import com.jaltatia.onex.hss.shared.objects.CallLog;

import java.util.List;

/**
 * Listener for updates received from the PHS via CES.
 */
public interface CesRecentsNotificationHandler {

    /**
     * Process a new list of CallLogs from the server, removing any items from local db that no
     * longer exist on the server.  Also notify listeners that call logs have been synced.
     *
     * @param recentsList a new list of all CallLogs from the server
     */
    void fullUpdateFromServer(List<CallLog> recentsList);

    /**
     * Update the list of CallLog objects in our Store given a list of CallLog objects
     * returned from the server.
     *
     * @param updatedRecentsItems a list of recently changed CallLogs from the server
     */
    void incrementalUpdateFromServer(List<CallLog> updatedRecentsItems);
}
