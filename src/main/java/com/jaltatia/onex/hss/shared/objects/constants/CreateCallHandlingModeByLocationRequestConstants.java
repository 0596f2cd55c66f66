/*
 * Gives a create-mode-by-location request its type tag and two keys: the call-handling mode ID at
 * 1 and the new waypoint at 2.
 */
package com.jaltatia.onex.hss.shared.objects.constants;

import com.jaltatia.onex.hss.shared.enums.ObjectType;

public interface CreateCallHandlingModeByLocationRequestConstants {
    public static final int OBJECT_TYPE = ObjectType.CREATE_CALL_HANDLING_MODE_BY_LOCATION_REQUEST.toInt();

    public static final int KEY_CALL_HANDLING_MODE_ID = 1;
    public static final int KEY_NEW_WAY_POINT = 2;

}
