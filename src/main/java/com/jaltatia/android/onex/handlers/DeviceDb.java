/*
 * Adapts DeviceDAO to the DboDb<Device> interface used by the handler machinery, and each method
 * forwards straight to the DAO. Adding and updating both call dao.save, so whether a row is
 * inserted or replaced is decided inside the DAO. The only behaviour of its own is a debug log on
 * delete.
 */
package com.jaltatia.android.onex.handlers;

import com.jaltatia.android.onex.db.DeviceDAO;
import com.jaltatia.android.onex.engine.Dbo;
import com.jaltatia.android.onex.engine.DboDb;
import com.jaltatia.android.onex.engine.SyncStatus;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.onex.hss.shared.objects.Device;

import java.util.List;
import java.util.Set;

/**
 * This Device DB talks to {@link com.jaltatia.android.onex.db.DeviceDAO}.
 */
public class DeviceDb implements DboDb<Device> {

    private final Logger log = LoggerFactory.getLogger(DeviceDb.class);

    private final DeviceDAO dao;

    public DeviceDb(DeviceDAO dao){
        this.dao = dao;
    }

    @Override
    public List<Dbo<Device>> getAll() {
        return dao.getAll();
    }

    @Override
    public void add(Dbo<Device> deviceDbo) {
        // The same call as update: new and existing DBOs both go through DeviceDAO.save.
        dao.save(deviceDbo);
    }

    @Override
    public void update(Dbo<Device> deviceDbo) {
        dao.save(deviceDbo);
    }

    @Override
    public void delete(Dbo<Device> deviceDbo) {
        log.debug("DeviceDb", "delete");
        dao.delete(deviceDbo);
    }

    @Override
    public Dbo<Device> findByServerId(String id) {
        return dao.findByServerId(id);
    }

    @Override
    public List<Dbo<Device>> getAllNotDeleted() {
        return dao.getAllNotDeleted();
    }

    /**
     * Delete all records in the device table in the database.
     */
    @Override
    public void deleteAll() {
        dao.deleteAll();
    }

    @Override
    public void deleteAll(Set<String> idSet, boolean updateServerSyncStatus, SyncStatus newSyncStatus) {
        // The sync-status flag and the target status are passed through unchanged; how they affect
        // the rows in idSet is up to DeviceDAO.
        dao.deleteAll(idSet, updateServerSyncStatus, newSyncStatus);
    }
}
