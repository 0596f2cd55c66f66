/*
 * Projection for the Devices table: the local "_id", the server Id, the device fields and the sync
 * status, which are the columns DeviceBuilder reads.
 */
package com.jaltatia.android.onex.db;

class DeviceColumns {

    static final String LABEL = "Label";
    static final String NUMBER = "Number";
    static final String DEVICE_TAG_TYPE = "DeviceTagType";

    static String[] toArray() {
        return new String[] {
                "_id",
                ServerObjectDAO.SERVER_ID_COLUMN,
                LABEL,
                NUMBER,
                DEVICE_TAG_TYPE,
                ServerObjectDAO.LOCAL_SYNC_STATUS_COLUMN,
        };
    }
}
