/*
 * Tags a contact list with the GET_CONTACT_LIST type and keys its contact type at 1 and its
 * entries at 2.
 */
package com.jaltatia.onex.hss.shared.objects.constants;

import com.jaltatia.onex.hss.shared.enums.ObjectType;

public interface ContactListConstants {
    public static final int OBJECT_TYPE = ObjectType.GET_CONTACT_LIST.toInt();

    public static final int KEY_CONTACT_TYPE = 1;
    public static final int KEY_CONTACT_LIST = 2;

}
