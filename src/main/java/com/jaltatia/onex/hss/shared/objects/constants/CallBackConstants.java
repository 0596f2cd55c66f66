/*
 * Numbers the five fields of a call-back object from 1 to 5 and ties them to the CALL_BACK type
 * tag.
 */
package com.jaltatia.onex.hss.shared.objects.constants;

import com.jaltatia.onex.hss.shared.enums.ObjectType;

public interface CallBackConstants {
    public static final int OBJECT_TYPE = ObjectType.CALL_BACK.toInt();

    public static final int KEY_ID = 1;
    public static final int KEY_CALL_TO_NUMBER = 2;
    public static final int KEY_CALL_FROM_NUMBER = 3;
    public static final int KEY_DTMF_ENABLED = 4;
    public static final int KEY_WAIT_TIME = 5;

}
