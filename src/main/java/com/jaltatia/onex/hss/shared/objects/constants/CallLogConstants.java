/*
 * Maps each call-log field to an integer key, 1 through 19, and tags the set with the CALL_LOG
 * object type. Some key names also appear in ContactConstants with different numbers.
 * KEY_PRESENCE_STATUS and KEY_CALL_HANDLING_MODE are 17 and 19 here but 14 and 16 there, so the
 * same-named keys cannot be swapped between the two.
 */
package com.jaltatia.onex.hss.shared.objects.constants;

import com.jaltatia.onex.hss.shared.enums.ObjectType;

public interface CallLogConstants {
    public static final int OBJECT_TYPE = ObjectType.CALL_LOG.toInt();

    public static final int KEY_ID = 1;
    public static final int KEY_CALL_LOG_TYPE = 2;
    public static final int KEY_CALL_LOG_RESULT = 3;
    public static final int KEY_DURATION_IN_SECONDS = 4;
    public static final int KEY_CALLED_NUMBER = 5;
    public static final int KEY_CALLERS_NUMBER = 6;
    public static final int KEY_CALLERS_TEN_DIGIT_NUMBER = 7;
    public static final int KEY_CALLERS_FIRST_NAME = 8;
    public static final int KEY_CALLERS_LAST_NAME = 9;
    public static final int KEY_CONFERENCE_NAME = 10;
    public static final int KEY_DISPLAY_NAME = 11;
    public static final int KEY_CALL_LOG_FLAG_OPTIONS = 12;
    public static final int KEY_CONTACT_ID = 13;
    public static final int KEY_CONTACT_DATASOURCE_ID = 14;
    public static final int KEY_TIME_OF_CALL = 15;
    public static final int KEY_VOICEMAIL_ATTACHMENT_LIST = 16;
    public static final int KEY_PRESENCE_STATUS = 17;
    public static final int KEY_PRESENCE_NOTE = 18;
    public static final int KEY_CALL_HANDLING_MODE = 19;

}
