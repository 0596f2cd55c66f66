/*
 * Stores Device entities in the "Devices" table, with DeviceBuilder converting rows back. One
 * mapping method fills the values for both inserts and updates. Lookups cover the whole table or a
 * single server id.
 */
package com.jaltatia.android.onex.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaltatia.android.onex.engine.Dbo;
import com.jaltatia.onex.hss.shared.objects.Device;

import java.util.List;

public class DeviceDAO extends ServerObjectDAO<Dbo<Device>>{

    public DeviceDAO(SQLiteDatabase db) {
        super(db, "Devices", DeviceColumns.toArray(), new DeviceBuilder());
    }

    public List<Dbo<Device>> getAll() {
        // Returns every row ordered by the local _id column, including rows whose sync status
        // marks them deleted.
        Cursor cursor = database.query(getTableName(), getColumnNames(), null, null, null, null, "_id");
        return getCursorContentsAsList(cursor);
    }

    /**
     * Writes the server id, label, number, the tag type's code and the wrapper's sync status code.
     * The same values serve insert and update, so an update rewrites all of them.
     */
    private static void updateContentValuesFromEntity(ContentValues values, Dbo<Device> entity) {
        Device device = entity.getServerObj();
        values.put(SERVER_ID_COLUMN, device.getId());
        values.put(DeviceColumns.LABEL, device.getLabel());
        values.put(DeviceColumns.NUMBER, device.getNumber());
        values.put(DeviceColumns.DEVICE_TAG_TYPE, device.getDeviceTagType().getCode());
        values.put(LOCAL_SYNC_STATUS_COLUMN, entity.getSyncStatus().getCode());
    }

    @Override
    protected ContentValues getInsertValues(Dbo<Device> object) {
        ContentValues values = new ContentValues();
        updateContentValuesFromEntity(values, object);
        return values;
    }

    @Override
    protected ContentValues getUpdateValues(Dbo<Device> object) {
        ContentValues values = new ContentValues();
        updateContentValuesFromEntity(values, object);
        return values;
    }
    private Cursor queryTableHelper(boolean distinct, String selection,
                                    String[] selectionArgs, String orderBy) {
        return database.query(distinct, getTableName(), getColumnNames(), selection,
                selectionArgs, null, null, orderBy, null);
    }

    public Dbo<Device> findByServerId(String serverId) {
        // The server id is bound as a selection argument, and the cursor goes to the inherited
        // first(...).
        return first(queryTableHelper(false, SERVER_ID_COLUMN + "=?", new String[]{ serverId }, null));
    }
}
