package com.jaltatia.android.onex.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaltatia.android.common.db.AbstractDAO;
import com.jaltatia.android.common.db.EntityBuilder;
import com.jaltatia.android.common.db.Identifiable;
import com.jaltatia.android.onex.engine.SyncStatus;

import java.util.List;
import java.util.Set;

/**
 * Base class for DAO classes for server objects (eg. Contact, Mode, Device) which has local and
 * server id columns and adds special treatment of not-deleted rows and deletion of obsolete objects.
 */
public abstract class ServerObjectDAO<T extends Identifiable> extends AbstractDAO<T> {

    /**
     * Name of the column used to store the synchronization status information (new/changed/deleted)
     */
    protected static final String LOCAL_SYNC_STATUS_COLUMN = "LocalSyncStatus";

    /**
     * Name of the column used to store the server ID of an entry
     */
    public static final String SERVER_ID_COLUMN = "Id";

    protected ServerObjectDAO(SQLiteDatabase db, String table, String[] columnNames, EntityBuilder<T> entityBuilder) {
        super(db, table, columnNames, entityBuilder);
    }

    /**
     * Returns all stored not-deleted objects from the database.
     *
     * @return the list of objects
     */
    public List<T> getAllNotDeleted() {
        // Excludes only rows marked UNSYNCED_DELETED; the status is compared as its code text,
        // ordered by "_id".
        Cursor cursor = database.query(getTableName(), getColumnNames(), LOCAL_SYNC_STATUS_COLUMN + "!=?", new String[]{ Integer.valueOf(SyncStatus.UNSYNCED_DELETED.getCode()).toString() }, null, null, "_id");
        return getCursorContentsAsList(cursor);
    }

    /**
     * Deletes (obsolete) objects from the table.
     *
     * @param serverIds set of identifiers not to be deleted if {@code negate} is set {@code true}
     * @param negate specifies whether the given {@code serverIds} set should be interpreted as positive or negative condition
     * @param specificSyncStatus additional status of the DB entry used in the deletion
     */
    public void deleteAll(Set<String> serverIds, boolean negate, SyncStatus specificSyncStatus) {
        // A null or empty set deletes nothing, even with negate set, so it never clears the whole
        // table.
        if (serverIds == null || serverIds.isEmpty()) {
            return;
        }

        StringBuilder whereClause = new StringBuilder(512);
        whereClause.append(SERVER_ID_COLUMN);
        if (negate) {
            whereClause.append(" NOT");
        }
        whereClause.append(" IN (");
        // One placeholder per id; the trailing comma is removed below, e.g. two ids give "Id IN
        // (?,?)".
        for(String serverId : serverIds) {
            whereClause.append("?,");
        }
        whereClause.deleteCharAt(whereClause.length() - 1).append(')');

        if (specificSyncStatus != null) {
            // The status code is appended directly as a number, not as a bound argument.
            whereClause.append(" AND ").append(LOCAL_SYNC_STATUS_COLUMN).append('=').append(specificSyncStatus.getCode());
        }

        // The ids are bound against the server id column, not the local "_id" column.
        database.delete(tableName, whereClause.toString(), serverIds.toArray(new String[0]));
    }
}
