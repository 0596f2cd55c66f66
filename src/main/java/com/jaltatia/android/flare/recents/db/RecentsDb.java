/*
 * Storage contract for recents entries wrapped in Dbo objects, offering lookups by row id, date,
 * contact id and call log id, plus add, update, delete, count and oldest-entry queries.
 * LocalCallDAOHandler implements it by forwarding each call to LocalCallLogDAO.
 */
package com.jaltatia.android.flare.recents.db;

import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.onex.engine.Dbo;

import java.util.Date;
import java.util.List;

/**
 * all classes that will store the recents data should conform to this interface
 */

public interface RecentsDb {

    public Dbo<RecentsItem> getRecentsItem(Long id);
    /**
     * The Date and String overloads differ only by parameter type, so passing a literal null needs
     * a cast to choose one.
     */
    public List<Dbo<RecentsItem>> getRecentsItems(Date whenDeleted);
    public List<Dbo<RecentsItem>> getRecentsItems(String deletedContactId);
    public List<Dbo<RecentsItem>> getAllRecentsItems();
    public void addRecentsItem(Dbo<RecentsItem> localCall);
    public void updateRecentsItem(Dbo<RecentsItem> localCall);
    public void deleteRecentsItem(Dbo<RecentsItem> localCall);
    public Dbo<RecentsItem> findByCallLogId(String callLogId);
    public void deleteByCallLogId(String callLogId);
    public void deleteAll();
    public long getCount();
    public Dbo<RecentsItem> getOldestByDate();

}
