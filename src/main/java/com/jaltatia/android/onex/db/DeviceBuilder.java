/*
 * Turns one row of the Devices table into a Dbo wrapping a Device, reading the same columns
 * DeviceDAO writes.
 */
package com.jaltatia.android.onex.db;

import android.database.Cursor;

import com.jaltatia.android.common.db.CursorHelper;
import com.jaltatia.android.common.db.EntityBuilder;
import com.jaltatia.android.onex.engine.Dbo;
import com.jaltatia.android.onex.engine.SyncStatus;
import com.jaltatia.onex.hss.shared.enums.DeviceTagType;
import com.jaltatia.onex.hss.shared.objects.Device;

class DeviceBuilder implements EntityBuilder<Dbo<Device>> {

    @Override
    public Dbo<Device> buildEntity(Cursor cursor) {
        // The local row id is read by index and the other fields by column name through
        // CursorHelper. Tag type and sync status are stored as int codes and mapped back with each
        // enum's lookup.
        final int idIndex = cursor.getColumnIndex("_id");
        Dbo<Device> deviceRow = new Dbo<Device>();
        deviceRow.setId(cursor.getLong(idIndex));
        Device device = new Device();
        device.setId(CursorHelper.getString(cursor, ServerObjectDAO.SERVER_ID_COLUMN));
        device.setLabel(CursorHelper.getString(cursor, DeviceColumns.LABEL));
        device.setNumber(CursorHelper.getString(cursor, DeviceColumns.NUMBER));
        device.setDeviceTagType(DeviceTagType.lookup(CursorHelper.getInt(cursor, DeviceColumns.DEVICE_TAG_TYPE)));
        deviceRow.setServerObj(device);
        deviceRow.setSyncStatus(SyncStatus.lookup(CursorHelper.getInt(cursor, ServerObjectDAO.LOCAL_SYNC_STATUS_COLUMN)));
        return deviceRow;
    }
}
