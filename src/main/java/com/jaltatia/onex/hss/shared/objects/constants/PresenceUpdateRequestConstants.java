/*
 * Tags a presence update with PRESENCE_STATUS_UPDATE and keys its status list at 1.
 */
package com.jaltatia.onex.hss.shared.objects.constants;

import com.jaltatia.onex.hss.shared.enums.ObjectType;

public interface PresenceUpdateRequestConstants {
    public static final int OBJECT_TYPE = ObjectType.PRESENCE_STATUS_UPDATE.toInt();

    public static final int KEY_PRESENCE_STATUS_LIST = 1;

}
