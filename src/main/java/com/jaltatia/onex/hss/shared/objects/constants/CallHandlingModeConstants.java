/*
 * Names the integer keys for the fields of a call-handling mode, 1 through 17 with no gaps,
 * alongside the CALL_HANDLING_MODE type tag. The keys are unique only within this interface. Other
 * interfaces reuse the same numbers, so a key has meaning only next to its OBJECT_TYPE.
 */
package com.jaltatia.onex.hss.shared.objects.constants;

import com.jaltatia.onex.hss.shared.enums.ObjectType;

public interface CallHandlingModeConstants {
    /**
     * Set by calling toInt on the enum, so unlike the KEY_ values it is not a compile-time
     * constant and cannot label a switch case.
     */
    public static final int OBJECT_TYPE = ObjectType.CALL_HANDLING_MODE.toInt();

    public static final int KEY_ID = 1;
    public static final int KEY_IS_THE_ACTIVE_MODE = 2;
    public static final int KEY_BASE_CALL_HANDLING_MODE_ID = 3;
    public static final int KEY_MODE_TYPE = 4;
    public static final int KEY_MODE_NAME_FOR_USER_DEFINED_TYPE = 5;
    public static final int KEY_AVAILABILITY_TYPE = 6;
    public static final int KEY_CALL_HANDLING_MODE_MESSAGE = 7;
    public static final int KEY_SYSTEM_AUTOMATICALLY_MANAGES_AVAILABILITY = 8;
    public static final int KEY_CALL_HANDLING_BLOCK_TYPE = 9;
    public static final int KEY_LIST_OF_ENABLED_DEVICE_IDS = 10;
    public static final int KEY_SILENT_ALERT = 11;
    public static final int KEY_CALL_HANDLING_MODE_NAME = 12;
    public static final int KEY_CALL_HANDLING_MODE_LABEL = 13;
    public static final int KEY_CALL_HANDLING_MODE_BUILT_IN = 14;
    public static final int KEY_CALL_HANDLING_MODE_HAS_ADHOC_CHANGES = 15;
    public static final int KEY_LIST_CALL_HANDLING_MODE_MESSAGE = 16;
    public static final int KEY_DELIVER_BRIDGED_CALLS = 17;

}
