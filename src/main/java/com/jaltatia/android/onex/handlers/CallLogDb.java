package com.jaltatia.android.onex.handlers;

import com.jaltatia.android.onex.db.CallLogDAO;
import com.jaltatia.android.onex.engine.Dbo;
import com.jaltatia.android.onex.engine.DboDb;
import com.jaltatia.android.onex.engine.SyncStatus;
import com.jaltatia.onex.hss.shared.objects.CallLog;

import java.util.List;
import java.util.Set;

/**
 * This CallLog DB talks to {@link CallLogDAO}.
 */
public class CallLogDb implements DboDb<CallLog> {

    // get access to the DAO so we can get access to the database
    private final CallLogDAO dao;

    /**
     * Every operation forwards to this DAO; the class keeps no state of its own.
     */
    public CallLogDb (CallLogDAO dao){
        this.dao = dao;
    }

    @Override
    public List<Dbo<CallLog>> getAll() {
        return dao.getAll();
    }

    @Override
    public void add(Dbo<CallLog> callLogDbo) {
        // Add and update both go through save, so the DAO decides between insert and update.
        dao.save(callLogDbo);
    }

    @Override
    public void update(Dbo<CallLog> callLogDbo) {
        dao.save(callLogDbo);
    }

    @Override
    public void delete(Dbo<CallLog> callLogDbo) {
        dao.delete(callLogDbo);
    }

    @Override
    public Dbo<CallLog> findByServerId(String id) {
        return dao.findByServerId(id);
    }

    /**
     * Not part of DboDb; callers need a CallLogDb reference to use it.
     */
    public List<Dbo<CallLog>> findByContactId(String id) {
        return dao.findByContactId(id);
    }

    @Override
    public List<Dbo<CallLog>> getAllNotDeleted() {
        return dao.getAllNotDeleted();
    }

    /**
     * Delete all records in the call log table in the database.
     */
    @Override
    public void deleteAll() {
        dao.deleteAll();
    }

    @Override
    public void deleteAll(Set<String> idSet, boolean updateServerSyncStatus, SyncStatus newSyncStatus) {
       // Bulk delete by server ID; whether sync status is rewritten is left to the DAO, driven by
       // the flag passed in.
       dao.deleteAll(idSet, updateServerSyncStatus, newSyncStatus);
    }
}
