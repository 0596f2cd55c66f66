/*
 * Adapts ModeDAO to the DboDb interface for call handling modes by passing each call straight
 * through to the same DAO method or to save. Nothing is cached or filtered at this layer, so all
 * results come from the DAO.
 */
package com.jaltatia.android.onex.handlers;

import com.jaltatia.android.onex.db.ModeDAO;
import com.jaltatia.android.onex.engine.Dbo;
import com.jaltatia.android.onex.engine.DboDb;
import com.jaltatia.android.onex.engine.SyncStatus;
import com.jaltatia.onex.hss.shared.objects.CallHandlingMode;

import java.util.List;
import java.util.Set;

public class ModeDb implements DboDb<CallHandlingMode> {

    private final ModeDAO dao;

    public ModeDb(ModeDAO dao) {
        this.dao = dao;
    }

    @Override
    public List<Dbo<CallHandlingMode>> getAll() {
        return dao.getAll();
    }

    /**
     * Add and update both call save, so at this layer they behave the same and the DAO decides
     * between insert and replace.
     */
    @Override
    public void add(Dbo<CallHandlingMode> object) {
        dao.save(object);
    }

    @Override
    public void update(Dbo<CallHandlingMode> object) {
        dao.save(object);
    }

    @Override
    public void delete(Dbo<CallHandlingMode> object) {
        dao.delete(object);
    }

    @Override
    public Dbo<CallHandlingMode> findByServerId(String id) {
        return dao.findByServerId(id);
    }

    @Override
    public List<Dbo<CallHandlingMode>> getAllNotDeleted() {
        return dao.getAllNotDeleted();
    }

    @Override
    public void deleteAll() {
        dao.deleteAll();
    }

    @Override
    public void deleteAll(Set<String> serverIds, boolean pageToServer, SyncStatus requiredSyncStatus) {
        dao.deleteAll(serverIds, pageToServer, requiredSyncStatus);
    }
}
