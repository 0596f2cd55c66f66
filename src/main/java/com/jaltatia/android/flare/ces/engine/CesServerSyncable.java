package com.jaltatia.android.flare.ces.engine;

/**
 * Sync data with CES server.
 */
public interface CesServerSyncable {
    /**
     * Sends the most recent data to the server.
     */
    public boolean syncChangesWithServer();
}
