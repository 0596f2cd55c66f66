/*
 * Keys the four device fields (ID, label, number and tag type) as 1 to 4 under the DEVICE type
 * tag.
 */
package com.jaltatia.onex.hss.shared.objects.constants;

import com.jaltatia.onex.hss.shared.enums.ObjectType;

public interface DeviceConstants {
    public static final int OBJECT_TYPE = ObjectType.DEVICE.toInt();

    public static final int KEY_ID = 1;
    public static final int KEY_LABEL = 2;
    public static final int KEY_NUMBER = 3;
    public static final int KEY_DEVICE_TAG_TYPE = 4;

}
