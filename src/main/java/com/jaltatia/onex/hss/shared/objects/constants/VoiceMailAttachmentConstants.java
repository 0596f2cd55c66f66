/*
 * Keys a voicemail attachment's ID, display name, length in seconds, size and type as 1 to 5 under
 * the VOICEMAIL_ATTACHMENT tag.
 */
package com.jaltatia.onex.hss.shared.objects.constants;

import com.jaltatia.onex.hss.shared.enums.ObjectType;

public interface VoiceMailAttachmentConstants {
    public static final int OBJECT_TYPE = ObjectType.VOICEMAIL_ATTACHMENT.toInt();

    public static final int KEY_ID = 1;
    public static final int KEY_DISPLAY_NAME = 2;
    public static final int KEY_VOICEMAIL_LENGTH_IN_SECONDS = 3;
    public static final int KEY_SIZE_OF_ATTACHMENT = 4;
    public static final int KEY_TYPE_OF_ATTACHMENT = 5;

}
