/*
 * Gives the CM_CONFIG type tag and its one field key, KEY_CMCONFIG_KEY_VALUE_LIST, at 1.
 */
package com.jaltatia.onex.hss.shared.objects.constants;

import com.jaltatia.onex.hss.shared.enums.ObjectType;

public interface CMConfigConstants {
    public static final int OBJECT_TYPE = ObjectType.CM_CONFIG.toInt();
    public static final int KEY_CMCONFIG_KEY_VALUE_LIST = 1;
}
