/*
 * Keys the five fields of a voicemail fetch request, from the call-log ID at 1 to KEY_VMA_ID at 5,
 * under GET_VM_REQUEST.
 */
package com.jaltatia.onex.hss.shared.objects.constants;

import com.jaltatia.onex.hss.shared.enums.ObjectType;

public interface GetVMRequestConstants {
    public static final int OBJECT_TYPE = ObjectType.GET_VM_REQUEST.toInt();

    public static final int KEY_CALL_LOG_ID = 1;
    public static final int KEY_AUDIO_FORMAT = 2;
    public static final int KEY_MP3_QUALITY = 3;
    public static final int KEY_MP3_SCALE = 4;
    public static final int KEY_VMA_ID = 5;

}
