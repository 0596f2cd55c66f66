/*
 * Keys the five fields of an info request, 1 to 5, under the GET_INFO_REQUEST type tag.
 */
package com.jaltatia.onex.hss.shared.objects.constants;

import com.jaltatia.onex.hss.shared.enums.ObjectType;

public interface GetInfoRequestConstants {
    public static final int OBJECT_TYPE = ObjectType.GET_INFO_REQUEST.toInt();

    public static final int KEY_DATA_OPTIONS = 1;
    public static final int KEY_MAX_NEW_VOICEMAILS = 2;
    public static final int KEY_MAX_SAVED_VOICEMAILS = 3;
    public static final int KEY_MAX_CALL_LOGS = 4;
    public static final int KEY_SUBSCRIBE_FOR_UPDATES = 5;

    /**
     * These three plain values, each 10000, are kept apart from the keys above, and nothing in
     * this interface applies them to a request.
     */
    public static final int MAX_NEW_VOICEMAILS = 10000;
    public static final int MAX_SAVED_VOICEMAILS = 10000;
    public static final int MAX_CALL_LOGS = 10000;

}
