package com.jaltatia.android.onex.engine;

/**
 * Local synchronization state of a stored server object, kept as its code in the
 * "LocalSyncStatus" column.
 */
public enum SyncStatus {
    /** The row matches the server. */
    SYNCED(0),
    /** Added locally; the add has not reached the server yet. */
    UNSYNCED_ADDED(1),
    /** Changed locally; the update has not reached the server yet. */
    UNSYNCED_UPDATED(2),
    /** Deleted locally; the row stays until the server delete succeeds. */
    UNSYNCED_DELETED(3),
    /** Kept only on this device, never uploaded. */
    LOCAL_ONLY(4);

    private final int code;

    SyncStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Index equals code (0..4) only while constants stay in this order; other values give SYNCED.
     */
    public static SyncStatus lookup(int code) {
        try {
            return SyncStatus.values()[code];
        } catch (ArrayIndexOutOfBoundsException e) {
            return SYNCED;
        }
    }
}
