/*
 * Keeps a local SQLite table of server objects in step with the server. Local add, update and
 * delete only mark a Dbo with a SyncStatus and can ask the engine for a sync.
 * syncChangesWithServer later pushes those marks through DboServerAccess, while replaceDb and
 * updateDbExtended pull a server list in without overwriting rows that have pending local edits.
 * Table access is serialized on one lock object, but the sync loop releases it during each server
 * call, so it re-reads every row by local id before writing.
 */
package com.jaltatia.android.onex.engine;

import android.database.sqlite.SQLiteDatabase;
import androidx.annotation.Nullable;

import com.jaltatia.android.flare.ces.engine.ServerSyncController;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.onex.hss.shared.objects.Device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements common logic for all handlers
 */
public abstract class AbstractDboHandler<TServerObj> implements DboHandler<TServerObj> {

    /** Logging */
    protected final Logger log = LoggerFactory.getLogger(getClass()); 

    /**
     * Used only to start a sync pass when a caller asks for one.
     */
    protected final ServerSyncController mEngine;
    protected final SQLiteDatabase database; // needed to start transactions
    protected final DboDb<TServerObj> mDboDb;
    public final DboServerAccess<TServerObj> mDboServerAccess;  //todo should be protected
    /**
     * A private monitor that guards local read-modify-write steps. It is reentrant per thread, so
     * the locked methods here can call one another.
     */
    protected final Object lock;
    
    /**
     * Constructor
     */
    protected AbstractDboHandler(ServerSyncController engine, SQLiteDatabase database, DboDb<TServerObj> dboDb, DboServerAccess<TServerObj> dboServerAccess) {
        mEngine = engine;
        this.database = database;
        mDboDb = dboDb;
        mDboServerAccess = dboServerAccess;
        lock = new Object();
    }

    @Override
    public List<Dbo<TServerObj>> getAll() {
        synchronized (lock) {
            return mDboDb.getAll();
        }
    }

    @Override
    public List<TServerObj> getAllNotDeleted() {
        synchronized (lock) {
            // fromDbo unwraps each row into its server object and turns a null result into an
            // empty list.
            return fromDbo(mDboDb.getAllNotDeleted());
        }
    }
    
    @Override
    public void add(Dbo<TServerObj> localDbObj, boolean startSyncBatch) {
        add(localDbObj, startSyncBatch, false);
    }

    @Override
    public void add(Dbo<TServerObj> localDbObj, boolean startSyncBatch, boolean localOnly) {
        synchronized (lock) {
            // LOCAL_ONLY rows are never uploaded, because syncChangesWithServer has no case for
            // that status.
            localDbObj.setSyncStatus(localOnly ? SyncStatus.LOCAL_ONLY : SyncStatus.UNSYNCED_ADDED);
            mDboDb.add(localDbObj);
            if (startSyncBatch) {
                mEngine.startSyncWithServer();
            }
        }
    }

    @Override
    public void update(Dbo<TServerObj> localDbObj, boolean startSyncBatch) {
        synchronized (lock) {
            // Marks the row so the next sync pass sends it as an update.
            localDbObj.setSyncStatus(SyncStatus.UNSYNCED_UPDATED);
            mDboDb.update(localDbObj);
            if (startSyncBatch) {
                mEngine.startSyncWithServer();
            }
        }
    }

    @Override
    public void delete(Dbo<TServerObj> localDbObj, boolean startSyncBatch) {
        synchronized (lock) {
            // A LOCAL_ONLY row never reached the server, so it is removed at once. Any other row
            // stays as UNSYNCED_DELETED until a server delete succeeds in syncChangesWithServer.
            if (localDbObj.getSyncStatus() == SyncStatus.LOCAL_ONLY) {
                mDboDb.delete(localDbObj);
            } else {
                localDbObj.setSyncStatus(SyncStatus.UNSYNCED_DELETED);
                mDboDb.update(localDbObj);
                if (startSyncBatch) {
                    mEngine.startSyncWithServer();
                }
            }
        }
    }

    @Override
    public void deleteAll() {
        // Clears the table whatever each row's status is, so pending local edits are dropped too.
        mDboDb.deleteAll();
    }

    @Override
    public boolean syncChangesWithServer() {
        List<Dbo<TServerObj>> dbos;
        Dbo<TServerObj> dbo;
        TServerObj serverObj;
        String id;

        boolean success = true;
        // The snapshot is read without the lock, so each row is read again by local id before it
        // is written.
        dbos = mDboDb.getAll();
        for (Dbo<TServerObj> dbo1 : dbos) {
            dbo = dbo1;
            // The upload sends the object as it was in the snapshot, even if a local edit changes
            // it during the server call.
            serverObj = dbo.getServerObj();
            id = mDboServerAccess.getId(serverObj);
            if (dbo.getSyncStatus() != SyncStatus.SYNCED)
                log.debug("syncChanges: {} {}", dbo.getSyncStatus(), id);
            switch (dbo.getSyncStatus()) {
            case UNSYNCED_ADDED:
                synchronized (lock) {
                    dbo = findByLocalId(dbo.getId()); // verify that object was not deleted before add between engine sessions
                    if (dbo == null) {
                        log.debug("uploadChanges: dbo was deleted before add");
                        success = false;
                        // Counting a vanished row as a failure makes the caller run one more pass.
                        continue;
                    }
                    // Marking the row SYNCED before the call lets a concurrent edit show up:
                    // update() or delete() set an UNSYNCED status, and the code after the call
                    // keeps that newer status.
                    dbo.setSyncStatus(SyncStatus.SYNCED);
                    mDboDb.update(dbo);
                }
                // The network call runs outside the lock, so local edits are not blocked while it
                // is in flight.
                ServerOpResult addResult = mDboServerAccess.addOnServer(serverObj);
                synchronized (lock) {
                    dbo = findByLocalId(dbo.getId()); // verify that object was not deleted after add
                    if (dbo == null) {
                        log.debug("uploadChanges: dbo was deleted after add");
                        success = false;
                        continue;
                    }
                    if (addResult.isSuccess()) {
                        log.debug("uploadChanges: addedId = {}", addResult.getAddedID());
                        // The server id is set on the freshly read row, not on the snapshot, so
                        // edits made during the call survive; mDboDb.update below saves it.
                        mDboServerAccess.setId(dbo.getServerObj(), addResult.getAddedID());
                    } else {
                        log.debug("uploadChanges: success = false");
                        // Only a row that is still SYNCED goes back to UNSYNCED_ADDED. If a local
                        // edit set another status during the call, that status is kept.
                        if (dbo.getSyncStatus() == SyncStatus.SYNCED) {
                            dbo.setSyncStatus(SyncStatus.UNSYNCED_ADDED);
                        }
                        success = false;
                    }
                    mDboDb.update(dbo);
                }
                break;
            case UNSYNCED_UPDATED:
                synchronized (lock) {
                    dbo = findByLocalId(dbo.getId()); // verify that object was not deleted before update
                    if (dbo == null) {
                        log.debug("uploadChanges: dbo was deleted before update");
                        success = false;
                        continue;
                    }
                    // Same pattern as for adds: mark the row SYNCED first so a concurrent edit can
                    // reset it.
                    dbo.setSyncStatus(SyncStatus.SYNCED);
                    mDboDb.update(dbo);
                }
                // On success nothing more is written, because the row is already SYNCED or was
                // re-marked by a concurrent edit.
                if (mDboServerAccess.updateOnServer(serverObj).isSuccess()) {
                    log.debug("uploadChanges: updated");
                } else {
                    synchronized (lock) {
                        dbo = findByLocalId(dbo.getId()); // verify that object was not deleted after update
                        if (dbo == null) {
                            log.debug("uploadChanges: dbo was deleted after update");
                            success = false;
                            continue;
                        }
                        // A failed update is retried on the next pass only if no local edit
                        // changed the status meanwhile.
                        if (dbo.getSyncStatus() == SyncStatus.SYNCED) {
                            dbo.setSyncStatus(SyncStatus.UNSYNCED_UPDATED);
                            mDboDb.update(dbo);
                        }
                        success = false;
                    }
                }
                break;
            case UNSYNCED_DELETED:
                // On success the snapshot row is removed; on failure it keeps UNSYNCED_DELETED, so
                // the next pass tries again.
                if (mDboServerAccess.deleteOnServer(serverObj).isSuccess()) {
                    mDboDb.delete(dbo);
                } else {
                    success = false;
                }
                break;
            default:
                break;
            }
        }
        return success;
    }

    @Override
    public void replaceDb(List<TServerObj> serverObjs) {
        // toDbo wraps each server object with no parent id or status, and a null list becomes an
        // empty list.
        replaceDbExtended(toDbo(serverObjs));
    }

    /**
     * Update the database with the server object list
     */
    @Override
    public void replaceDbExtended(List<Dbo<TServerObj>> serverDbos) {
        // Taking the lock and then a transaction makes the helper's changes commit together; if
        // the helper throws, setTransactionSuccessful is skipped and endTransaction rolls the work
        // back.
        synchronized (lock) {
            database.beginTransaction();
            try {
                replaceDbExtendedHelper(serverDbos);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }


    /**
     * Runs inside the caller's lock and open transaction.
     */
    private void replaceDbExtendedHelper(List<Dbo<TServerObj>> serverDbos) {
        //  remove DBO-s that exist locally but not on the server
        Set<String> serverObjIds = new HashSet<String>();
        // A null server list gives an empty id set.
        if (serverDbos != null) {
            for (Dbo<TServerObj> serverDbo : serverDbos) {
                serverObjIds.add(mDboServerAccess.getId(serverDbo.getServerObj()));
            }
        }
        mDboDb.deleteAll(serverObjIds, true, SyncStatus.SYNCED);
        // This re-enters the lock and opens a nested SQLite transaction, which commits only with
        // the outer one, so the delete and the merge succeed or fail as one.
        updateDbExtended(serverDbos);
    }

    /**
     * Update the database with the server object list
     */
    @Override
    public void updateDbExtended(List<Dbo<TServerObj>> serverDbos) {
        synchronized (lock) {
            database.beginTransaction();
            try {
                updateDbExtendedHelper(serverDbos);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }


    /**
     * Merges a server list into the table by server id: unknown ids are inserted and SYNCED rows
     * are refreshed. Local rows missing from the list are left in place, since removing them is
     * replaceDbExtended's job.
     */
    private void updateDbExtendedHelper(List<Dbo<TServerObj>> serverDbos) {
        Dbo<TServerObj> dbo;
        String id;
        Map<String, Dbo<TServerObj>> dbos = new HashMap<String, Dbo<TServerObj>>();
        List<Dbo<TServerObj>> dboList = mDboDb.getAll();
        if (dboList != null) {
            for (final Dbo<TServerObj> aDboList : dboList) {
                dbo = aDboList;
                id = mDboServerAccess.getId(dbo.getServerObj());
                // Rows that share a server id keep only the last one read, and rows with a null id
                // share the null key.
                dbos.put(id, dbo);
            }
        }
        if (serverDbos != null) {
            for (Dbo<TServerObj> serverDbo : serverDbos) {
                id = mDboServerAccess.getId(serverDbo.getServerObj());
                dbo = dbos.get(id);
                // A new server object is stored as a SYNCED row with its parent id copied over.
                if (dbo == null) {
                    dbo = new Dbo<TServerObj>();
                    dbo.setServerObj(serverDbo.getServerObj());
                    dbo.setParentId(serverDbo.getParentId());
                    dbo.setSyncStatus(SyncStatus.SYNCED);
                    mDboDb.add(dbo);
                } else {
                    // A row with a pending local change keeps its local version, so the upload of
                    // that change is not overwritten by server data.
                    if (dbo.getSyncStatus() == SyncStatus.SYNCED) {
                        dbo.setServerObj(serverDbo.getServerObj());
                        dbo.setParentId(serverDbo.getParentId());
                        mDboDb.update(dbo);
                    }
                }
            }
        }
        // A second pass over a fresh read removes Device rows that have no server id, except
        // UNSYNCED_ADDED rows, which are still waiting for the server to assign one.
        List<Dbo<TServerObj>> updatedDboList = mDboDb.getAll();
        if (updatedDboList != null) {
            for(Dbo<TServerObj> dbo1 : updatedDboList) {
            	dbo = dbo1;
                if (dbo.getServerObj() instanceof Device) {
                    if (mDboServerAccess.getId(dbo.getServerObj()) == null) {
                        if (dbo.getSyncStatus() != SyncStatus.UNSYNCED_ADDED) {
                            log.debug("updateDb: delete null, localId = {}", dbo.getId());
                            mDboDb.delete(dbo);
                        }
                    }
                }
            }
        }
    }

    @Override
    public Dbo<TServerObj> findByServerId(String serverId) {
        synchronized (lock) {
            return mDboDb.findByServerId(serverId);
        }
    }

    @Nullable
    @Override
    public Dbo<TServerObj> findByLocalId(long id) {
        // Scans the whole table through getAll and returns the first row with this local id, or
        // null if none has it.
        synchronized (lock) {
            Dbo<TServerObj> result = null;
            // todo: this lookup can be a database clause
            Iterator<Dbo<TServerObj>> dboIterator = getAll().iterator();
            while (dboIterator.hasNext()) {
                Dbo<TServerObj> dbo = dboIterator.next();
                if (dbo.getId() == id) {
                    result = dbo;
                    break;
                }
            }
            return result;
        }
    }

    private List<Dbo<TServerObj>> toDbo(List<TServerObj> serverObjs) {
        // A null input gives an empty list; parent id and sync status are left unset on each new
        // Dbo.
        List<Dbo<TServerObj>> serverDbos = new ArrayList<Dbo<TServerObj>>();
        if (serverObjs != null) {
            for (TServerObj serverObj : serverObjs) {
                Dbo<TServerObj> dbo = new Dbo<TServerObj>();
                dbo.setServerObj(serverObj);
                serverDbos.add(dbo);
            }
        }
        return serverDbos;
    }

    protected List<TServerObj> fromDbo(List<Dbo<TServerObj>> serverObjs) {
        List<TServerObj> serverDbos = new ArrayList<TServerObj>();
        // A null input gives an empty list.
        if (serverObjs != null) {
            for (Dbo<TServerObj> serverObj : serverObjs) {
                serverDbos.add(serverObj.getServerObj());
            }
        }
        return serverDbos;
    }
}
