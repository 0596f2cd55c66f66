/*
 * Keys the login response's only field, the session ID, as 1 under its type tag.
 */
package com.jaltatia.onex.hss.shared.objects.constants;

import com.jaltatia.onex.hss.shared.enums.ObjectType;

public interface LoginResponseConstants {
    public static final int OBJECT_TYPE = ObjectType.LOGIN_RESPONSE.toInt();

    public static final int KEY_SESSION_ID = 1;

}
