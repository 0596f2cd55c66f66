/*
 * Adapts CallHandlingModeMessageDAO to DboDb<CallHandlingModeMessage>, forwarding every operation
 * straight to the DAO. add and update both call dao.save, so insert versus replace is settled
 * inside the DAO. The bulk deleteAll passes its ID set, its sync flag and its new status through
 * unchanged.
 */
package com.jaltatia.android.onex.handlers;

import com.jaltatia.android.onex.db.CallHandlingModeMessageDAO;
import com.jaltatia.android.onex.engine.Dbo;
import com.jaltatia.android.onex.engine.DboDb;
import com.jaltatia.android.onex.engine.SyncStatus;
import com.jaltatia.onex.hss.shared.objects.CallHandlingModeMessage;

import java.util.List;
import java.util.Set;

/**
 * This Message DB talks to
 * {@link com.jaltatia.android.onex.db.CallHandlingModeMessageDAO}.
 */
public class MessageDb implements
        DboDb<CallHandlingModeMessage> {

    // get access to the DAO so we can get access to the database
    private final CallHandlingModeMessageDAO dao;

    public MessageDb(CallHandlingModeMessageDAO modedao) {
        dao = modedao;
    }

    @Override
    public void add(Dbo<CallHandlingModeMessage> dbo) {
        // Identical to update: callers get the same save whether the DBO is new or already stored.
        dao.save(dbo);

    }

    @Override
    public void delete(Dbo<CallHandlingModeMessage> dbo) {
        dao.delete(dbo);

    }

    @Override
    public List<Dbo<CallHandlingModeMessage>> getAll() {
        return dao.getAll();
    }

    @Override
    public void update(Dbo<CallHandlingModeMessage> dbo) {
        dao.save(dbo);
    }

    @Override
    public Dbo<CallHandlingModeMessage> findByServerId(String id) {
        // Looks up by the server object's ID rather than the local row ID, and returns whatever
        // the DAO yields when no record matches.
        return dao.findByServerId(id);
    }

    @Override
    public List<Dbo<CallHandlingModeMessage>> getAllNotDeleted() {
        return dao.getAllNotDeleted();
    }

    /** Delete all records in the message table in the database */
    @Override
    public void deleteAll() { dao.deleteAll(); }

    @Override
    public void deleteAll(Set<String> idSet, boolean updateServerSyncStatus, SyncStatus newSyncStatus) {
        dao.deleteAll(idSet, updateServerSyncStatus, newSyncStatus);
    }
}
