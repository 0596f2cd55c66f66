/*
 * Implements RecentsDb over the single CesCallLogDAO given at construction; each method forwards
 * to one DAO call, so query order, null results and error handling all come from that DAO.
 */
package com.jaltatia.android.flare.recents.db;

import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.onex.engine.Dbo;

import java.util.Date;
import java.util.List;
import java.util.Set;

public class CesCallDAOHandler implements RecentsDb {

    private final CesCallLogDAO mDao;

    public CesCallDAOHandler(CesCallLogDAO dao) {
        this.mDao = dao;
    }

    @Override
    public Dbo<RecentsItem> getRecentsItem(Long id) {
        return mDao.findById(id);
    }

    @Override
    public List<Dbo<RecentsItem>> getRecentsItems(Date datetime) {
        return mDao.findByDate(datetime);
    }

    @Override
    public List<Dbo<RecentsItem>> getRecentsItems(String contactId) {
        return mDao.findByContactId(contactId);
    }

    @Override
    public List<Dbo<RecentsItem>> getAllRecentsItems() {
        return mDao.getAll();
    }

    @Override
    public void addRecentsItem(Dbo<RecentsItem> recent) {
        // Adding and updating both go through save, which leaves the choice between insert and
        // update to the DAO.
        mDao.save(recent);
    }

    @Override
    public void updateRecentsItem(Dbo<RecentsItem> recent) {
        mDao.save(recent);
    }

    @Override
    public void deleteRecentsItem(Dbo<RecentsItem> recentItem) {
        mDao.delete(recentItem);
    }

    @Override
    public void deleteAll() {
        mDao.deleteAll();
    }

    public void clearLocalHistoryItems() {
        // Removes only rows whose LocalSyncStatus is LOCAL_ONLY; rows with any other status are
        // kept.
        mDao.deleteAllLocallyCreated();
    }

    /**{@inheritDoc}*/
    @Override
    public Dbo<RecentsItem> findByCallLogId(String  callLogId) {
        return mDao.findByCallLogId(callLogId);
    }

    /**{@inheritDoc}*/
    @Override
    public void deleteByCallLogId(String callLogId) {
        mDao.deleteByCallLogId(callLogId);
    }

    @Override
    public long getCount() {
        return mDao.getCount();
    }

    @Override
    public Dbo<RecentsItem> getOldestByDate() {
        // Yields null when the table has no rows.
        return mDao.getOldestByDate();
    }

    public Set<String> getVoicemailCallLogIDs(){
        // Call log IDs of rows with CallLogType code 4, as a set so duplicates collapse.
        return mDao.getVoicemailCallLogIDs();
    }

    public Set<String> getNonVoicemailCallLogIDs(){
        // Call log IDs of rows whose type code is neither 0 nor 4.
        return mDao.getNonVoicemailCallLogIDs();
    }

}
