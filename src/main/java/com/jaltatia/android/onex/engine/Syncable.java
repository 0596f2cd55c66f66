package com.jaltatia.android.onex.engine;

/**
 * The interface Syncable. Used by feature objects that need to be synced with the server.
 */
public interface Syncable {
    /**
     * Gets sync status.
     *
     * @return the sync status
     */
    SyncStatus getSyncStatus();

    /**
     * Sets sync status.
     *
     * @param syncStatus the sync status
     */
    void setSyncStatus(SyncStatus syncStatus);
}
