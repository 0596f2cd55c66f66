/*
 * Stores CallHandlingModeMessage objects in the CallHandlingModeMessages table. Each row holds the
 * local row id, the server Id, the message text and LocalSyncStatus. ServerObjectDAO receives the
 * table name, the column list and a builder; the builder turns cursor rows back into Dbo objects,
 * while the insert and update hooks flatten a Dbo into ContentValues. Lookups go through
 * queryTableHelper, and getAllNotDeleted leaves out rows that are marked deleted locally or are
 * listed in CallHandlingModeMessagesDeleted.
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
import com.jaltatia.onex.hss.shared.objects.CallHandlingModeMessage;

import java.util.List;

/**
 * The DAO for the CallHandlingModeMessages entity.
 */
        public class CallHandlingModeMessageDAO extends ServerObjectDAO<Dbo<CallHandlingModeMessage>> {

    public CallHandlingModeMessageDAO(SQLiteDatabase database) {
        super(database, "CallHandlingModeMessages", CallHandlingModeMessageColumns.toArray(), new CallHandlingModeMessageBuilder());
    }

    /**
     * Returns every row in row id order, including rows whose sync status marks them deleted.
     */
    public List<Dbo<CallHandlingModeMessage>> getAll() {
        return getCursorContentsAsList(queryTableHelper(false, null, null, BaseColumns._ID));
    }

    /**
     * Writes the same three columns for both insert and update; the local row id is never written
     * here.
     */
    private static void updateContentValuesFromEntity(ContentValues values, Dbo<CallHandlingModeMessage> dbo) {
        CallHandlingModeMessage modeMessage = dbo.getServerObj();
        values.put("Id", modeMessage.getId());
        values.put(CallHandlingModeMessageColumns.MESSAGE, modeMessage.getMessage());
        values.put("LocalSyncStatus", dbo.getSyncStatus().getCode());
    }

    @Override
    protected ContentValues getInsertValues(Dbo<CallHandlingModeMessage> dbo) {
        ContentValues values = new ContentValues();
        updateContentValuesFromEntity(values, dbo);
        return values;
    }

    @Override
    protected ContentValues getUpdateValues(Dbo<CallHandlingModeMessage> dbo) {
        ContentValues values = new ContentValues();
        updateContentValuesFromEntity(values, dbo);
        return values;
    }

    /**
     * Projects the DAO's own column list and passes null for grouping, the having clause and the
     * limit.
     */
    private Cursor queryTableHelper(boolean distinct, String selection, String[] selectionArgs, String orderBy) {
        String table = getTableName();
        String[] columns = getColumnNames();
        String groupBy = null;
        String having = null;
        String limit = null;
        return database.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    /**
     * The server id is bound as a selection argument rather than joined into the SQL, and the
     * resulting cursor is handed to first from the base class.
     */
    public Dbo<CallHandlingModeMessage> findByServerId(String id) {
        return first(queryTableHelper(false,
                "Id" + "=?",
                new String[] { id },
                null));
    }

    private static class CallHandlingModeMessageBuilder
            implements EntityBuilder<Dbo<CallHandlingModeMessage>> {

        /**
         * Reads the current row by column name, keeping the server Id on the message and the local
         * _ID on the Dbo.
         */
        @Override
        public Dbo<CallHandlingModeMessage> buildEntity(final Cursor cursor) {
            final int idColumnIdx = cursor.getColumnIndex(BaseColumns._ID);
            final Dbo<CallHandlingModeMessage> result = new Dbo<CallHandlingModeMessage>();
            result.setId(cursor.getLong(idColumnIdx));
            CallHandlingModeMessage modeMessage = new CallHandlingModeMessage();
            modeMessage.setId(CursorHelper.getString(cursor, "Id"));
            modeMessage.setMessage(CursorHelper.getString(cursor, CallHandlingModeMessageColumns.MESSAGE));

            result.setServerObj(modeMessage);
            result.setSyncStatus(SyncStatus.lookup(CursorHelper.getInt(cursor, "LocalSyncStatus")));

            return result;
        }
    }

    static final class CallHandlingModeMessageColumns {
        public static final String MESSAGE = "Message";

        static String[] toArray() {
            return new String[] { BaseColumns._ID,
                    "Id",
                    CallHandlingModeMessageColumns.MESSAGE,
                    "LocalSyncStatus"
            };
        }
        private CallHandlingModeMessageColumns() {
        }
    }

    /**
     * Built once when the class loads, this reads (LocalSyncStatus != code) and (Id not in (select
     * Id from CallHandlingModeMessagesDeleted)), where code is UNSYNCED_DELETED's integer code. A
     * row must pass both tests to be returned.
     */
    private static final String GET_ALL_NOT_DELETED_SELECTION =
            "(" + "LocalSyncStatus" + " != " + SyncStatus.UNSYNCED_DELETED.getCode() + ")" +
                    " and " + "(" + "Id" + " not in " + "(" +
                    "select " + "Id" + " from " +
                    "CallHandlingModeMessagesDeleted" + ")" + ")";

    /**
     * Applies the not-deleted selection and returns the matching rows in row id order.
     */
    @Override
    public List<Dbo<CallHandlingModeMessage>> getAllNotDeleted() {
        return getCursorContentsAsList(database.query(false,
                getTableName(),
                getColumnNames(),
                GET_ALL_NOT_DELETED_SELECTION,
                null,
                null,
                null,
                BaseColumns._ID,
                null));
    }
}
