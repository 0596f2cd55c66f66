/*
 * Persists call handling modes in the "CallHandlingMode" table, reading rows through
 * CallHandlingModeBuilder and the CallHandlingModeColumns projection. Inserts and updates share
 * one mapping that flattens each mode. Enums become their codes or ints, and the enabled device id
 * list and the message list are each joined into one string. Lookups cover the whole table or a
 * single server id.
 */
package com.jaltatia.android.onex.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaltatia.android.onex.engine.Dbo;
import com.jaltatia.onex.hss.shared.objects.CallHandlingMode;

import java.util.List;

public class ModeDAO extends ServerObjectDAO<Dbo<CallHandlingMode>> {

    public ModeDAO(SQLiteDatabase database) {
        super(database, "CallHandlingMode", CallHandlingModeColumns.toArray(), new CallHandlingModeBuilder());
    }
    public List<Dbo<CallHandlingMode>> getAll() {
        // Ordered by the local _id; rows whose sync status marks them deleted are included.
        Cursor cursor = database.query(getTableName(), getColumnNames(), null, null, null, null, "_id");
        return getCursorContentsAsList(cursor);
    }

    private static void updateContentValuesFromEntity(ContentValues values, Dbo<CallHandlingMode> entity) {
        CallHandlingMode mode = entity.getServerObj();
        // Every mapped column is written on both insert and update. This includes
        // DeliverBridgedCalls, the column onUpgrade adds to databases that lack it.
        values.put(SERVER_ID_COLUMN, mode.getId());
        values.put("IsTheActiveMode", mode.isTheActiveMode());
        values.put("BaseCallHandlingModeId", mode.getBaseCallHandlingModeID());
        values.put("ModeType", mode.getModeType().getType());
        values.put("ModeNameForUserDefinedType", mode.getModeNameForUserDefinedType());
        values.put("AvailabilityType", mode.getAvailabilityType().toInt());
        values.put("ModeMessage", mode.getCallHandlingModeMessage());
        values.put("SystemAutomaticallyManagesAvailability", mode.isSystemAutomaticallyManagesAvailability());
        values.put("CallHandlingBlockType", mode.getBlockType().getCode());
        // Both string lists go through convertListToString, so each is stored as one
        // separator-terminated text value.
        values.put("ListOfEnabledDeviceIds", convertListToString(mode.getListOfEnabledDeviceIDs()));
        values.put("SilentAlert", mode.isSilentAlert());
        values.put("IsBuiltIn", mode.isBuiltIn());

        values.put("ModeLabel",mode.getLabel());
        values.put("ModeName",mode.getName());
        values.put("HasAdHocChanges", mode.isHasAdHocChanges());
        values.put("ModeMessageList", convertListToString(mode.getCallHandlingModeMessages()));
        values.put("DeliverBridgedCalls", mode.isDeliverBridgedCalls());
        values.put(LOCAL_SYNC_STATUS_COLUMN, entity.getSyncStatus().getCode());
    }

    private static String convertListToString(List<String> ids) {
        // A null list and an empty list both give "", so the two cannot be told apart once stored.
        // For example, ["a","b"] becomes "a§b§".
        if (ids == null)
            return "";

        // every entry is followed by a section sign as separator
        StringBuilder joinedIds = new StringBuilder();
        for(String id : ids) {
            joinedIds.append(id + "\u00a7");
        }

        return joinedIds.toString();

    }

    @Override
    protected ContentValues getInsertValues(Dbo<CallHandlingMode> object) {
        ContentValues values = new ContentValues();
        updateContentValuesFromEntity(values, object);
        return values;
    }

    @Override
    protected ContentValues getUpdateValues(Dbo<CallHandlingMode> object) {
        ContentValues values = new ContentValues();
        updateContentValuesFromEntity(values, object);
        return values;
    }
    public Dbo<CallHandlingMode> findByServerId(String cesContactId) {
        // The argument is bound against the server id column, and the cursor goes to the inherited
        // first(...).
        return first(queryTableHelper(false, SERVER_ID_COLUMN + "=?", new String[]{ cesContactId }, null));
    }

    private Cursor queryTableHelper(boolean distinct, String selection, String[] selectionArgs,
                                    String orderBy) {
        return database.query(distinct, getTableName(), CallHandlingModeColumns.toArray(), selection, selectionArgs, null, null, orderBy, null);
    }
}
