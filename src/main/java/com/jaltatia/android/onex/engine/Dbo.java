/*
 * Wraps a server object with the local bookkeeping needed to store and sync it: a database ID, a
 * sync status, a parent ID and an unseen flag.
 */
package com.jaltatia.android.onex.engine;

import com.jaltatia.android.common.db.Identifiable;

public class Dbo<TServerObj> implements Identifiable, Syncable {
    /**
     * Stays -1 until setId is called, so a new Dbo has no valid database ID.
     */
    private long mDbId = -1;  // Local database ID.
    /**
     * Null until setSyncStatus is called.
     */
    private SyncStatus mSyncStatus;
    private String mParentId;
    private boolean mUnseen;
    private TServerObj mServerObj;  // The original object

    public Dbo() {
    }

    @Override
    public long getId() {
        return mDbId;
    }

    @Override
    public void setId(long id) {
        mDbId = id;
    }

    @Override
    public SyncStatus getSyncStatus() {
        return mSyncStatus;
    }

    @Override
    public void setSyncStatus(SyncStatus syncStatus) {
        mSyncStatus = syncStatus;
    }

    public TServerObj getServerObj() {
        return mServerObj;
    }

    public void setServerObj(TServerObj serverObj) {
        mServerObj = serverObj;
    }

    public String getParentId() {
        return mParentId;
    }

    public void setParentId(String parentId) {
        mParentId = parentId;
    }

    public boolean getUnseen() {
        return mUnseen;
    }

    public void setUnseen(boolean unseen) {
        mUnseen = unseen;
    }

}
