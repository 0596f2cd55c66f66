package com.jaltatia.android.flare.ews.notifications;

import com.jaltatia.android.flare.ews.model.EwsItemId;

import java.util.Set;

/**
 * Listener for receiving notifications whenever the state of a GetStreamingEvents request changes.
 */
public interface StreamingEventListener {
    /**
     * The streaming connection reported a status of OK.
     */
    void onStreamingStatusOk();

    /**
     * Streaming events have stopped due to a closed streaming connection.
     */
    void onStreamingStatusClosed();

    /**
     * Called after streaming calendar events are downloaded and item IDs to retrieve or delete are built.
     *
     * @param itemsToRetrieve calendar item IDs that need to be retrieved
     * @param itemsToDelete   calendar item IDs that need to be deleted
     */
    void onCalendarItemUpdated(Set<EwsItemId> itemsToRetrieve, Set<EwsItemId> itemsToDelete);
}
