/*
 * Gives a call-handling mode message two keys, the ID at 1 and the message text at 2, under its
 * type tag.
 */
package com.jaltatia.onex.hss.shared.objects.constants;

import com.jaltatia.onex.hss.shared.enums.ObjectType;

public interface CallHandlingModeMessageConstants {
    public static final int OBJECT_TYPE = ObjectType.CALL_HANDLING_MODE_MESSAGE.toInt();

    public static final int KEY_ID = 1;
    public static final int KEY_MESSAGE = 2;

}
