/*
 * Keys one field of each kind (short, int, long, string, string list, date and device list) as 1
 * to 7 under the TEST_OBJECT tag.
 */
package com.jaltatia.onex.hss.shared.objects.constants;

import com.jaltatia.onex.hss.shared.enums.ObjectType;

public interface TestObjectConstants {
    public static final int OBJECT_TYPE = ObjectType.TEST_OBJECT.toInt();

    public static final int KEY_SHORT = 1;
    public static final int KEY_INT = 2;
    public static final int KEY_LONG = 3;
    public static final int KEY_STRING = 4;
    public static final int KEY_LIST_OF_STRINGS = 5;
    public static final int KEY_DATE = 6;
    public static final int KEY_LIST_OF_DEVICES = 7;

}
