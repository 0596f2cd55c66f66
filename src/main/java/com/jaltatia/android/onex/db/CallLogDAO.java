/*
 * Maps CallLog objects to and from the CallLogs table for ServerObjectDAO. CallLogBuilder reads a
 * cursor row into a Dbo by column name, and updateContentValuesFromEntity writes the same columns
 * back for both insert and update, so both must stay in step with callLogDaoColumnsArray. Enum
 * fields are stored as integer codes, the call time as milliseconds since the epoch, and the Dbo's
 * sync status in LocalSyncStatus. Queries return all rows, one row by server id, or every row for
 * a contact, and deleteAllLocallyCreated clears the rows whose status is LOCAL_ONLY.
 */
package com.jaltatia.android.onex.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.jaltatia.android.common.db.CursorHelper;
import com.jaltatia.android.common.db.EntityBuilder;
import com.jaltatia.android.onex.engine.Dbo;
import com.jaltatia.android.onex.engine.SyncStatus;
import com.jaltatia.onex.hss.shared.enums.CallHandlingAvailabilityType;
import com.jaltatia.onex.hss.shared.enums.CallLogResult;
import com.jaltatia.onex.hss.shared.enums.CallLogType;
import com.jaltatia.onex.hss.shared.objects.CallLog;

import java.util.Date;
import java.util.List;

public class CallLogDAO extends ServerObjectDAO<Dbo<CallLog>> {
    // Column names for the CallLogs table
    private static final String CALL_LOG_TYPE = "CallLogType";
    private static final String CALL_LOG_RESULT = "CallLogResult";
    /**
     * Stored as a plain integer with no unit conversion, so a stored 90 is read back as 90.
     */
    private static final String DURATION_IN_SECONDS = "DurationInSeconds";
    private static final String CALLED_NUMBER = "CalledNumber";
    private static final String CALLERS_NUMBER = "CallersNumber";
    private static final String CALLERS_TEN_DIGIT_NUMBER = "CallersTenDigitNumber";
    private static final String CALLERS_FIRST_NAME = "CallersFirstName";
    private static final String CALLERS_LAST_NAME = "CallersLastName";
    private static final String CONFERENCE_NAME = "ConferenceName";
    private static final String DISPLAY_NAME = "DisplayName";
    private static final String CALL_LOG_FLAG_OPTIONS = "CallLogFlagOptions";
    private static final String CONTACT_ID = "ContactId";
    private static final String CONTACT_DATASOURCE_ID = "ContactDataSourceId";
    /**
     * Holds the Date.getTime() milliseconds; a call whose time has getTime() 1000 is stored as
     * 1000 and rebuilt as new Date(1000).
     */
    private static final String TIME_OF_CALL = "TimeOfCall";
    /**
     * Stores the integer from presenceAvailability.toInt(), which is read back through
     * CallHandlingAvailabilityType.lookup.
     */
    private static final String PRESENCE_AVAILABILITY = "PresentityId";
    private static final String PRESENCE_NOTE = "PresenceNote";
    private static final String CALL_HANDLING_MODE = "CallHandlingMode";

    /**
     * Create the array of column names, which includes the ones declared above
     * as well as the row id, server id and local sync status columns
     * @return the column names
     */
    private static String[] callLogDaoColumnsArray() {
        // The same array is given to the base class in the constructor and is rebuilt by
        // queryTableHelper. A new column therefore has to be added here, in CallLogBuilder and in
        // updateContentValuesFromEntity.
        return new String[] { BaseColumns._ID,
                                "Id",
                                CallLogDAO.CALL_LOG_TYPE,
                                CallLogDAO.CALL_LOG_RESULT,
                                CallLogDAO.DURATION_IN_SECONDS,
                                CallLogDAO.CALLED_NUMBER,
                                CallLogDAO.CALLERS_NUMBER,
                                CallLogDAO.CALLERS_TEN_DIGIT_NUMBER,
                                CallLogDAO.CALLERS_FIRST_NAME,
                                CallLogDAO.CALLERS_LAST_NAME,
                                CallLogDAO.CONFERENCE_NAME,
                                CallLogDAO.DISPLAY_NAME,
                                CallLogDAO.CALL_LOG_FLAG_OPTIONS,
                                CallLogDAO.CONTACT_ID,
                                CallLogDAO.CONTACT_DATASOURCE_ID,
                                CallLogDAO.TIME_OF_CALL,
                                CallLogDAO.PRESENCE_AVAILABILITY,
                                CallLogDAO.PRESENCE_NOTE,
                                CallLogDAO.CALL_HANDLING_MODE,
                                "LocalSyncStatus"
                         };
    }


    /**
     * The CallLogBuilder for creating CallLogs from the Cursor
     */
    private static class CallLogBuilder implements EntityBuilder<Dbo<CallLog>> {

        /**
         * Reads the row the cursor is on without moving it; the local row id goes on the Dbo and
         * the server Id goes on the CallLog.
         */
        @Override
        public Dbo<CallLog> buildEntity(Cursor cursor) {
            int idColumnIdx = cursor.getColumnIndex(BaseColumns._ID);
            final Dbo<CallLog> result = new Dbo<CallLog>();
            result.setId(cursor.getLong(idColumnIdx));

            CallLog callLog = new CallLog();
            callLog.setID(CursorHelper.getString(cursor, "Id"));
            // CallLogType is decoded with getCallLogTypeByCode and CallLogResult with lookup; both
            // take the integer code that updateContentValuesFromEntity writes with getCode.
            callLog.callLogType = CallLogType.getCallLogTypeByCode(CursorHelper.getInt(cursor, CALL_LOG_TYPE));
            callLog.callLogResult = CallLogResult.lookup(CursorHelper.getInt(cursor, CALL_LOG_RESULT));
            callLog.durationInSeconds = CursorHelper.getInt(cursor, DURATION_IN_SECONDS);
            callLog.calledNumber = CursorHelper.getString(cursor, CALLED_NUMBER);
            callLog.callersNumber = CursorHelper.getString(cursor, CALLERS_NUMBER);
            callLog.callersTenDigitNumber = CursorHelper.getString(cursor, CALLERS_TEN_DIGIT_NUMBER);
            callLog.callersFirstName = CursorHelper.getString(cursor, CALLERS_FIRST_NAME);
            callLog.callersLastName = CursorHelper.getString(cursor, CALLERS_LAST_NAME);
            callLog.conferenceName = CursorHelper.getString(cursor, CONFERENCE_NAME);
            callLog.displayName = CursorHelper.getString(cursor, DISPLAY_NAME);
            callLog.callLogFlagOptions = CursorHelper.getInt(cursor, CALL_LOG_FLAG_OPTIONS);
            callLog.contactID = CursorHelper.getString(cursor, CONTACT_ID);
            callLog.contactDataSourceID = CursorHelper.getString(cursor, CONTACT_DATASOURCE_ID);
            // Rebuilds the Date from the stored milliseconds, the inverse of the getTime call used
            // when writing.
            final Long timeLong = CursorHelper.getLong(cursor, TIME_OF_CALL);
            final Date timeDate = new Date(timeLong);
            callLog.timeOfCall = timeDate;
            final CallHandlingAvailabilityType availability =
                    CallHandlingAvailabilityType.lookup(CursorHelper.getInt(cursor, PRESENCE_AVAILABILITY));
            callLog.presenceAvailability = availability;
            callLog.presenceNote = CursorHelper.getString(cursor, PRESENCE_NOTE);
            callLog.callHandlingMode = CursorHelper.getString(cursor, CALL_HANDLING_MODE);

            result.setServerObj(callLog);
            result.setSyncStatus(SyncStatus.lookup(CursorHelper.getInt(cursor, "LocalSyncStatus")));
            return result;
        }
    }

    /**
     * Hands the CallLogs table name, its column list and a CallLogBuilder to the base class.
     */
    public CallLogDAO(SQLiteDatabase database) {
        super(database, "CallLogs", callLogDaoColumnsArray(), new CallLogBuilder());
    }

    /**
     * Returns every row in row id order, whatever its sync status.
     */
    public List<Dbo<CallLog>> getAll() {
        return getCursorContentsAsList(database.query(getTableName(),
                getColumnNames(),
                null,
                null,
                null,
                null,
                BaseColumns._ID));
    }

    /**
     * Fill the ContentValues from the entity to be written to the database.
     * @param values the ContentValues to hold the database values
     */
    private static void updateContentValuesFromEntity(ContentValues values, Dbo<CallLog> dbo) {
        // callLogType, callLogResult, timeOfCall and presenceAvailability are dereferenced below,
        // so each must be non-null or this throws a NullPointerException. The local row id is
        // never written here.
        final CallLog callLog = dbo.getServerObj();
        values.put("Id", callLog.getID());
        values.put(CALL_LOG_TYPE, callLog.callLogType.getCode());
        values.put(CALL_LOG_RESULT, callLog.callLogResult.getCode());
        values.put(DURATION_IN_SECONDS, callLog.durationInSeconds);
        values.put(CALLED_NUMBER, callLog.calledNumber);
        values.put(CALLERS_NUMBER, callLog.callersNumber);
        values.put(CALLERS_TEN_DIGIT_NUMBER, callLog.callersTenDigitNumber);
        values.put(CALLERS_FIRST_NAME, callLog.callersFirstName);
        values.put(CALLERS_LAST_NAME, callLog.callersLastName);
        values.put(CONFERENCE_NAME, callLog.conferenceName);
        values.put(DISPLAY_NAME, callLog.displayName);
        values.put(CALL_LOG_FLAG_OPTIONS, callLog.callLogFlagOptions);
        values.put(CONTACT_ID, callLog.contactID);
        values.put(CONTACT_DATASOURCE_ID, callLog.contactDataSourceID);
        values.put(TIME_OF_CALL, callLog.timeOfCall.getTime());
        values.put(PRESENCE_AVAILABILITY, callLog.presenceAvailability.toInt());
        values.put(PRESENCE_NOTE, callLog.presenceNote);
        values.put(CALL_HANDLING_MODE, callLog.callHandlingMode);
        // The Dbo's sync status is stored as its integer code, the same value the builder passes
        // back to SyncStatus.lookup.
        values.put("LocalSyncStatus", dbo.getSyncStatus().getCode());
    }

    /**
     * Build the ContentValues to use for inserting the entity.
     * @param dbo the entity to be inserted
     * @return the ContentValues
     */
    @Override
    protected ContentValues getInsertValues(Dbo<CallLog> dbo) {
        // Insert and update share one helper, so an update sets every mapped column, not only the
        // fields that changed.
        ContentValues values = new ContentValues();
        updateContentValuesFromEntity(values, dbo);
        return values;
    }

    /**
     * Build the ContentValues to use for updating the entity.
     * @param dbo the entity to be updated
     * @return the ContentValues
     */
    @Override
    protected ContentValues getUpdateValues(Dbo<CallLog> dbo) {
        ContentValues values = new ContentValues();
        updateContentValuesFromEntity(values, dbo);
        return values;
    }

    /**
     * Query the table
     * @param distinct true if only unique values should be returned
     * @param selection the row selection
     * @param selectionArgs args for the row selection
     * @param orderBy how to order the results
     * @return a Cursor containing the query results
     */
    private Cursor queryTableHelper(boolean distinct, String selection, String[] selectionArgs, String orderBy) {
        // Uses callLogDaoColumnsArray, the same column list that was given to the constructor.
        String table = getTableName();
        String[] columns = callLogDaoColumnsArray();
        String groupBy = null;
        String having = null;
        String limit = null;
        return database.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    /**
     * The server id is bound as a selection argument, and the cursor is passed to first from the
     * base class.
     */
    public Dbo<CallLog> findByServerId(String id) {
        return first( queryTableHelper(false,
                      "Id" + "=?",
                      new String[] { id },
                      null) );

    }

    /**
     * Selects the rows whose ContactId equals the argument, with distinct set and no ORDER BY, so
     * the result order is whatever SQLite returns.
     */
    public List<Dbo<CallLog>> findByContactId(String contactId) {
        return getCursorContentsAsList( queryTableHelper(true,
                        CONTACT_ID + "=?",
                        new String[] { contactId },
                        null) );
    }

    /**
     * Remove any locally-created entities.
     */
    public void deleteAllLocallyCreated() {
        // Deletes by sync status code, bound as a decimal string; rows with any other status,
        // synced ones included, are kept.
        database.delete(tableName,
                "LocalSyncStatus" + "=?",
                new String[] { Integer.toString(SyncStatus.LOCAL_ONLY.getCode()) });
    }
}
