package com.jaltatia.android.flare.recents.db;

import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.onex.engine.Dbo;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Base for recents stores: wraps a RecentsDb and guards access with a fair read/write lock so
 * readers share and writers run alone.
 */
public abstract class RecentsDboHandler {

	protected final Logger log = LoggerFactory.getLogger(RecentsDboHandler.class);
	protected final RecentsDb mDboDb;
	/**
	 * Fair mode hands the lock out in arrival order, so a steady stream of readers cannot starve a
	 * waiting writer.
	 */
	protected final ReentrantReadWriteLock dboLock = new ReentrantReadWriteLock(true);


	protected RecentsDboHandler(RecentsDb dboDb) {
		mDboDb = dboDb;
	}



	/**
	 * Returns the wrapped rows, not just the items, so callers keep the local id and sync status.
	 */
	public List<Dbo<RecentsItem>> getDboAll() {
		 dboLock.readLock().lock();
		try {
			return mDboDb.getAllRecentsItems();
		} finally {
			 dboLock.readLock().unlock();
		}
	}


    /**
     * Note: This call is synchronized to ensure data integrity; however,
     * it should still only be called from a non-UI thread.
     *
     * @return list of all recent calls
     */
    public List<RecentsItem> getAll() {
    	 dboLock.readLock().lock();
    	try {
    		return fromDbo(mDboDb.getAllRecentsItems());
    	} finally {
    		 dboLock.readLock().unlock();
    	}
    }

	 /**
	  * Reads the count without taking the lock, so it may see a store that a writer is changing.
	  */
	 public long getCount() {
		return mDboDb.getCount();
	}

    /**
     * Adds the call log entry to the DB
     * <p>
     * Note: This call is synchronized to ensure data integrity; however,
     * it should still only be called from a non-UI thread.
     *
     * @param callLog  the non-null call log to add to the DB
     */
    public void add(Dbo<RecentsItem> callLog) {
    	dboLock.writeLock().lock();
    	try {
    		mDboDb.addRecentsItem(callLog);
    	} finally {
    		dboLock.writeLock().unlock();
    	}
    }

    /**
     * Updates the call log entry in the DB
     * <p>
     * Note: This call is synchronized to ensure data integrity; however,
     * it should still only be called from a non-UI thread.
     *
     * @param callLog  the non-null call log to update in the DB
     */
    public void update(Dbo<RecentsItem> callLog) {
    	dboLock.writeLock().lock();
    	try {
    		mDboDb.updateRecentsItem(callLog);
    	}  finally {
    		dboLock.writeLock().unlock();
    	}
    }

    public void delete(Dbo<RecentsItem> dbo) {
    	dboLock.writeLock().lock();
    	try {
    		mDboDb.deleteRecentsItem(dbo);
    	}  finally {
    		dboLock.writeLock().unlock();
    	}
    }

    /**
     * All ids are deleted under one write lock, so no reader sees the set half removed; an empty
     * set deletes nothing.
     */
    public void delete(Set<String> callIds) {
    	dboLock.writeLock().lock();
    	try {
    		for (String callId : callIds) {
    			mDboDb.deleteByCallLogId(callId);
    		}
    	} finally {
    		dboLock.writeLock().unlock();
    	}
    }

    /**
     * Runs without the lock, unlike the other deletes.
     */
    public void deleteAll() {
    	mDboDb.deleteAll();
    }


    /**
     * Finds a {@link RecentsItem} in the local storage, for <code>localId</code>
     *
     * @param localId Local id to find in the storage.
     * @return Dbo {@link RecentsItem} with matching localId. Null if no match was found.
     */
    public Dbo<RecentsItem> findByLocalId(final long localId) {
        Dbo<RecentsItem> foundItem = null;

        List<Dbo<RecentsItem>> all = getDboAll();

        for (Dbo<RecentsItem> dbo : all) {
            if (dbo.getId() == localId) {
                foundItem = dbo;
                break;
            }
        }

        return foundItem;
    }

    /**
     * Finds a {@link RecentsItem} in the local storage, for <code>callId</code>
     *
     * @param callId The CallLogId of the RecentsItem
     * @return Dbo {@link RecentsItem} with the specified CallId. Null if no match was found.
     */
    public Dbo<RecentsItem> findByID(String callId) {
        return mDboDb.findByCallLogId(callId);
    }

    /**
     * A null list gives an empty list, never null.
     */
    private static List<RecentsItem> fromDbo(List<Dbo<RecentsItem>> dboItems) {
        List<RecentsItem> itemList = new ArrayList<RecentsItem>();

        if(dboItems != null) {
            for (Dbo<RecentsItem> dboItem : dboItems) {
                itemList.add(dboItem.getServerObj());
            }
        }
        return itemList;
    }


    /**
     * Ids with no stored row are skipped, so the result may be shorter than the input set; the
     * lookups run without the lock.
     */
    protected List<Dbo<RecentsItem>> getCallLogsFromIds(Set<String> callIdsToMark) {
        List<Dbo<RecentsItem>> callLogsToMark = new ArrayList<Dbo<RecentsItem>>();
        for (String callId : callIdsToMark) {
            Dbo<RecentsItem> callLog = mDboDb.findByCallLogId(callId);

            if (callLog != null) {
                callLogsToMark.add(callLog);
            }
        }

        return callLogsToMark;
    }

    /**
     * Marks the supplied set of recents items with the specified callID as
     * being read
     */
    public void markAsRead(Set<String> callIdsToMark) {
        for (Dbo<RecentsItem> callLog : getCallLogsFromIds(callIdsToMark)) {
            callLog.getServerObj().setUnread(false);
            update(callLog);
        }
    }

    /**
     * Creates a Dbo object that wraps a RecentsItem
     *
     * @param item Item to be wrapped
     * @return wrapped Dbo object
     */
    public static Dbo<RecentsItem> createRecentsItemDbo(RecentsItem item) {
        Dbo<RecentsItem> dboItem = new Dbo<RecentsItem>();
        dboItem.setServerObj(item);
        return dboItem;
    }

}
