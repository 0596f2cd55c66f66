package com.jaltatia.android.flare.recents.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.jaltatia.android.common.db.EntityBuilder;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.onex.db.ServerObjectDAO;
import com.jaltatia.android.onex.engine.Dbo;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Shared queries and column names for recents tables; subclasses map entity fields into
 * ContentValues.
 */
public abstract class AbstractRecentsItemDAO extends ServerObjectDAO<Dbo<RecentsItem>> {

    protected static final String DISPLAY_NAME = "DisplayName";
    protected static final String FIRST_NAME = "FirstName";
    protected static final String LAST_NAME = "LastName";
    protected static final String CONTACT_ID = "ContactId";
    protected static final String CALL_LOG_ID = "CallLogId";
    protected static final String CALL_LOG_TYPE = "CallLogType";
    protected static final String CALL_LOG_RESULT = "CallLogResult";
    protected static final String DURATION_IN_SECONDS = "DurationInSeconds";
    protected static final String CALLED_NUMBER = "CalledNumber";
    protected static final String CALLERS_NUMBER = "CallersNumber";
    protected static final String TEN_DIGIT_NUMBER = "TenDigitNumber";
    protected static final String TIME_OF_CALL = "TimeOfCall";
    protected static final String CONTACT_SOURCE = "ContactSource";
    protected static final String UNREAD = "Unread";

    protected AbstractRecentsItemDAO(SQLiteDatabase database, String tableName, String[] columnNames, EntityBuilder<Dbo<RecentsItem>> entityBuilder) {
        super(database, tableName, columnNames, entityBuilder);
    }

    EntityBuilder<Dbo<RecentsItem>> getEntityBuilder() {
        return entityBuilder;
    }

    public List<Dbo<RecentsItem>> getAll() {
        // Rows come back ordered by "_id", which is insertion order for autoincrement keys.
        Cursor cursor = database.query(getTableName(), getColumnNames(), null, null, null, null, "_id");
        return getCursorContentsAsList(cursor);
    }

    @Override
    protected ContentValues getInsertValues(Dbo<RecentsItem> entity) {
        ContentValues values = new ContentValues();
        updateContentValuesFromEntity(values, entity);
        return values;
    }

    @Override
    protected ContentValues getUpdateValues(Dbo<RecentsItem> entity) {
        ContentValues values = new ContentValues();
        updateContentValuesFromEntity(values, entity);
        return values;
    }

    protected abstract void updateContentValuesFromEntity(ContentValues values, Dbo<RecentsItem> entity);

    /**
     * Get a set of recent items based on the dates passed in
     * @param date the date time
     * @return recent items from that date
     */
    public List<Dbo<RecentsItem>> findByDate(Date date) {
        // The argument is Date.toString(), while CesCallLogDAO stores TimeOfCall as epoch
        // milliseconds, so this text does not match those stored values.
        return getCursorContentsAsList(queryTableHelper(true, "TimeOfCall=?", new String[] { date.toString() }, null));
    }

    /**
     * Passing distinct=true drops duplicate rows; a null orderByColumns leaves the order to
     * SQLite.
     */
    protected Cursor queryTableHelper(boolean distinct, String selection, String[] selectionArgs, String orderByColumns) {
        return database.query(distinct, getTableName(), getColumnNames(), selection, selectionArgs, null, null, orderByColumns, null);
    }

    public long getCount() {
        // Counts every row in the table, with no filter.
        return DatabaseUtils.queryNumEntries(database, getTableName());
    }

    public Dbo<RecentsItem> getOldestByDate() {
        // Sorted ascending by TIME_OF_CALL, so the first row is the earliest call; returns null on
        // an empty table.
        Cursor cursor = database.query(getTableName(), getColumnNames(), null, null, null, null, TIME_OF_CALL);
        try {
            List<Dbo<RecentsItem>> recentsDbo = createCursorList(cursor);
            Iterator<Dbo<RecentsItem>> i = recentsDbo.iterator();
            if (i.hasNext()) {
                return i.next();
            } else {
                return null;
            }
        } finally {
            // The cursor is closed here because createCursorList is not shown closing it.
            cursor.close();
        }
    }

    /**
     * Get a set of recent items based on the contact id passed in
     * @param contactId id of the contact whose recent items are fetched
     * @return recent items for that contact
     */
    public List<Dbo<RecentsItem>> findByContactId(String contactId) {
        return getCursorContentsAsList(queryTableHelper(true, "ContactId=?",new String[] { contactId }, null));
    }

    /**
     * Get the recent item based on the callLogId passed in
     * @param callLogId id of recent item to be fetched
     * @return recent item if found
     */
    public Dbo<RecentsItem> findByCallLogId(String callLogId) {
        // Returns only the first matching row when more than one shares the call log id.
        return first(queryTableHelper(false, "CallLogId=?",new String[] { callLogId }, null));
    }

    /**
     * Deletes item with the corresponding call log id.
     * @param callLogId - Id of call log to be deleted
     */
    public void deleteByCallLogId(String callLogId) {
        database.delete(tableName, "CallLogId=?",
                new String[] { callLogId });
    }
}
