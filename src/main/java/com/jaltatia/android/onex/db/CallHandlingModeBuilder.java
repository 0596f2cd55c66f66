/*
 * Turns the current row of a CallHandlingModes query cursor into a Dbo that wraps a
 * CallHandlingMode. The local row id and sync status go on the Dbo, and every other column goes on
 * the CallHandlingMode: integer columns become flags or enum values, and two §-delimited text
 * columns become string lists. Columns are found by name through CallHandlingModeColumns, so the
 * cursor must come from a projection that holds them, such as the one from
 * CallHandlingModeColumns.toArray.
 */
package com.jaltatia.android.onex.db;

import android.database.Cursor;
import android.provider.BaseColumns;

import com.jaltatia.android.common.db.CursorHelper;
import com.jaltatia.android.common.db.EntityBuilder;
import com.jaltatia.android.onex.engine.Dbo;
import com.jaltatia.android.onex.engine.SyncStatus;
import com.jaltatia.onex.hss.shared.enums.CallHandlingAvailabilityType;
import com.jaltatia.onex.hss.shared.enums.CallHandlingBlockType;
import com.jaltatia.onex.hss.shared.enums.CallHandlingModeType;
import com.jaltatia.onex.hss.shared.objects.CallHandlingMode;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * EntityBuilder for creating CallHandlingModes from a cursor
 */
class CallHandlingModeBuilder implements EntityBuilder<Dbo<CallHandlingMode>> {

    /**
     * Reads the row the cursor is positioned on and does not move the cursor. Each boolean column
     * is true only when it holds exactly 1, so 0 or any other integer reads as false.
     */
    @Override
    public Dbo<CallHandlingMode> buildEntity(final Cursor cursor) {
        // The local row id is read by column index straight from the cursor, while the server-side
        // identifier comes from the separate Id column.
        final int idColumnIdx = cursor.getColumnIndex(BaseColumns._ID);
        final Dbo<CallHandlingMode> result = new Dbo<CallHandlingMode>();
        result.setId(cursor.getLong(idColumnIdx));

        CallHandlingMode callHandlingMode = new CallHandlingMode();
        callHandlingMode.setId(CursorHelper.getString(cursor, "Id"));
        callHandlingMode.setTheActiveMode(CursorHelper.getInt(cursor, CallHandlingModeColumns.IS_THE_ACTIVE_MODE) == 1);
        callHandlingMode.setModeNameForUserDefinedType(CursorHelper.getString(cursor, CallHandlingModeColumns.MODE_NAME_FOR_USER_DEFINED_TYPE));
        // Mode, availability and block types are stored as integer codes and are mapped back
        // through each enum's lookup.
        callHandlingMode.setModeType(CallHandlingModeType.lookup(CursorHelper.getInt(cursor, CallHandlingModeColumns.MODE_TYPE)));
        callHandlingMode.setBaseCallHandlingModeID(CursorHelper.getString(cursor, CallHandlingModeColumns.BASE_CALL_HANDLING_MODE_ID));
        callHandlingMode.setAvailabilityType(CallHandlingAvailabilityType.lookup(CursorHelper.getInt(cursor, CallHandlingModeColumns.AVAILABILITY_TYPE)));
        callHandlingMode.setSystemAutomaticallyManagesAvailability(CursorHelper.getInt(cursor, CallHandlingModeColumns.SYSTEM_AUTOMATICALLY_MANAGES_AVAILABILITY) == 1);
        callHandlingMode.setBlockType(CallHandlingBlockType.lookup(CursorHelper.getInt(cursor, CallHandlingModeColumns.CALL_HANDLING_BLOCK_TYPE)));
        List<String> strList = getStringsFromList(CursorHelper.getString(cursor, CallHandlingModeColumns.LIST_OF_ENABLED_DEVICE_IDS));
        callHandlingMode.setListOfEnabledDeviceIDs(strList);
        callHandlingMode.setSilentAlert(CursorHelper.getInt(cursor, CallHandlingModeColumns.SILENT_ALERT) == 1);
        callHandlingMode.setName(CursorHelper.getString(cursor, CallHandlingModeColumns.MODE_NAME));
        callHandlingMode.setLabel(CursorHelper.getString(cursor, CallHandlingModeColumns.MODE_LABEL));
        callHandlingMode.setBuiltIn(CursorHelper.getInt(cursor, CallHandlingModeColumns.IS_BUILT_IN) == 1);
        callHandlingMode.setHasAdHocChanges(CursorHelper.getInt(cursor, CallHandlingModeColumns.HAS_AD_HOC_CHANGES) == 1);
        callHandlingMode.setCallHandlingModeMessage(CursorHelper.getString(cursor, CallHandlingModeColumns.MODE_MESSAGE));
        // Reassigning strList leaves the device list already set on the mode untouched, because
        // getStringsFromList builds a new list on every call.
        strList = getStringsFromList(CursorHelper.getString(cursor, CallHandlingModeColumns.MODE_MESSAGE_LIST));
        callHandlingMode.setCallHandlingModeMessages(strList);
        callHandlingMode.setDeliverBridgedCalls(CursorHelper.getInt(cursor, CallHandlingModeColumns.DELIVER_BRIDGED_CALLS) == 1);
        result.setServerObj(callHandlingMode);
        result.setSyncStatus(SyncStatus.lookup(CursorHelper.getInt(cursor, "LocalSyncStatus")));

        return result;
    }

    /**
     * Splits a §-separated string into a new mutable list. StringTokenizer skips empty tokens, so
     * "a§§b" gives [a, b], and leading or trailing separators add nothing. Null or "" gives an
     * empty list rather than null.
     */
    private static List<String> getStringsFromList(String strList) {
        List<String> strings = new ArrayList<String>();
        if (strList != null && !strList.equals("")) {
            StringTokenizer tokenizer = new StringTokenizer(strList, "§");
            while (tokenizer.hasMoreTokens()) {
                String string = tokenizer.nextToken();
                strings.add(string);
            }
        }
        return strings;
    }
}
