/*
 * Implements RecentsDb by forwarding every call one-to-one to the single LocalCallLogDAO given at
 * construction, adding no caching, validation or other logic of its own.
 */
package com.jaltatia.android.flare.recents.db;

import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.onex.engine.Dbo;

import java.util.Date;
import java.util.List;

/**
 * cares about interaction with call-log data access object
 */


public class LocalCallDAOHandler implements RecentsDb{

	private final LocalCallLogDAO mDao;

	public LocalCallDAOHandler(LocalCallLogDAO dao){
		mDao = dao;
	}

	@Override
	public void deleteAll(){
		mDao.deleteAll();
	}

	@Override
	public Dbo<RecentsItem> getRecentsItem(Long id) {
		// The raw Dbo cast adapts the DAO's return value to the interface's generic type without a
		// checked conversion.
		return (Dbo) mDao.findById(id);
	}

	@Override
	public List<Dbo<RecentsItem>> getRecentsItems(Date whenDeleted) {
		return mDao.findByDate(whenDeleted);
	}

	@Override
	public List<Dbo<RecentsItem>> getRecentsItems(String deletedContactId) {
		return mDao.findByContactId(deletedContactId);
	}

	@Override
	public List<Dbo<RecentsItem>> getAllRecentsItems() {
		return mDao.getAll();
	}

	@Override
	public void addRecentsItem(Dbo<RecentsItem> localCall) {
		// Add and update both go through the same save call, so this class does not distinguish an
		// insert from an update.
		mDao.save(localCall);
	}

	@Override
	public void updateRecentsItem(Dbo<RecentsItem> localCall) {
		mDao.save(localCall);
	}

	@Override
	public void deleteRecentsItem(Dbo<RecentsItem> localCall) {
		mDao.delete(localCall);
	}

	@Override
	public Dbo<RecentsItem> findByCallLogId(String callLogId) {
		return mDao.findByCallLogId(callLogId);
	}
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
		return mDao.getOldestByDate();
	}

}
