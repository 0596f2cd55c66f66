/*
 * Keys a route list entry's ID at 1 and its name at 2 under the ROUTE_LIST tag.
 */
package com.jaltatia.onex.hss.shared.objects.constants;

import com.jaltatia.onex.hss.shared.enums.ObjectType;

public interface RouteListConstants {
    public static final int OBJECT_TYPE = ObjectType.ROUTE_LIST.toInt();

    public static final int KEY_ID = 1;
    public static final int KEY_NAME = 2;

}
