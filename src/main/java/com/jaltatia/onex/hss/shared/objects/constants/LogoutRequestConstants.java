/*
 * Defines only the logout request's type tag; it carries no field keys.
 */
package com.jaltatia.onex.hss.shared.objects.constants;

import com.jaltatia.onex.hss.shared.enums.ObjectType;

public interface LogoutRequestConstants {
    public static final int OBJECT_TYPE = ObjectType.LOGOUT_REQUEST.toInt();

}
