/*
 * Holds the column names of the CallHandlingModes table and the projection used to read it. The
 * constants name the mode-specific columns, and toArray adds the local row id, the server Id and
 * LocalSyncStatus around them. That makes 19 columns, which CallHandlingModeBuilder looks up by
 * name.
 */
package com.jaltatia.android.onex.db;

import android.provider.BaseColumns;

/**
 * Column names for the CallHandlingModes table
 */
class CallHandlingModeColumns {

    /**
     * Boolean columns such as this one are read back as true only when they hold 1.
     */
    static final String IS_THE_ACTIVE_MODE = "IsTheActiveMode";
    static final String MODE_NAME_FOR_USER_DEFINED_TYPE = "ModeNameForUserDefinedType";
    static final String MODE_TYPE = "ModeType";
    static final String BASE_CALL_HANDLING_MODE_ID = "BaseCallHandlingModeId";
    static final String AVAILABILITY_TYPE = "AvailabilityType";
    static final String SYSTEM_AUTOMATICALLY_MANAGES_AVAILABILITY = "SystemAutomaticallyManagesAvailability";
    static final String CALL_HANDLING_BLOCK_TYPE = "CallHandlingBlockType";
    /**
     * This column and MODE_MESSAGE_LIST each hold several strings joined by §, which
     * CallHandlingModeBuilder splits back into lists.
     */
    static final String LIST_OF_ENABLED_DEVICE_IDS = "ListOfEnabledDeviceIds";
    static final String SILENT_ALERT = "SilentAlert";
    static final String MODE_NAME = "ModeName";
    static final String MODE_LABEL = "ModeLabel";
    static final String IS_BUILT_IN = "IsBuiltIn";
    static final String HAS_AD_HOC_CHANGES = "HasAdHocChanges";
    static final String MODE_MESSAGE = "ModeMessage";
    static final String MODE_MESSAGE_LIST = "ModeMessageList";
    static final String DELIVER_BRIDGED_CALLS = "DeliverBridgedCalls";

    /**
     * Create the array of column names, which includes the ones declared above
     * as well as the row id, server id and local sync status columns
     * @return the column names
     */
    static String[] toArray() {
        // CallHandlingModeBuilder finds each column by name, so reordering this array does not
        // change what it reads. A new column has to appear both here and among the builder's reads
        // before it reaches the CallHandlingMode object.
        return new String[] { BaseColumns._ID,
                              "Id",
                              CallHandlingModeColumns.IS_THE_ACTIVE_MODE,
                              CallHandlingModeColumns.MODE_TYPE,
                              CallHandlingModeColumns.MODE_NAME_FOR_USER_DEFINED_TYPE,
                              CallHandlingModeColumns.BASE_CALL_HANDLING_MODE_ID,
                              CallHandlingModeColumns.AVAILABILITY_TYPE,
                              CallHandlingModeColumns.SYSTEM_AUTOMATICALLY_MANAGES_AVAILABILITY,
                              CallHandlingModeColumns.CALL_HANDLING_BLOCK_TYPE,
                              CallHandlingModeColumns.LIST_OF_ENABLED_DEVICE_IDS,
                              CallHandlingModeColumns.SILENT_ALERT,
                              CallHandlingModeColumns.MODE_NAME,
                              CallHandlingModeColumns.MODE_LABEL,
                              CallHandlingModeColumns.IS_BUILT_IN,
                              CallHandlingModeColumns.HAS_AD_HOC_CHANGES,
                              CallHandlingModeColumns.MODE_MESSAGE,
                              CallHandlingModeColumns.MODE_MESSAGE_LIST,
                              CallHandlingModeColumns.DELIVER_BRIDGED_CALLS,
                              "LocalSyncStatus"
                         };
    }
}
