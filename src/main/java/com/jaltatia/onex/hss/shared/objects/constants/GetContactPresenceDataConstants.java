/*
 * Pairs the contact-presence query's type tag with its one field key, the contact presence, at 1.
 */
package com.jaltatia.onex.hss.shared.objects.constants;

import com.jaltatia.onex.hss.shared.enums.ObjectType;

public interface GetContactPresenceDataConstants {
    public static final int OBJECT_TYPE = ObjectType.GET_CONTACT_PRESENCE_DATA.toInt();

    public static final int KEY_CONTACT_PRESENCE = 1;

}
