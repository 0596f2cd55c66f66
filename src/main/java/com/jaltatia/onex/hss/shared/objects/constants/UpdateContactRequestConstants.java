/*
 * Tags a contact update with UPDATE_CONTACT and keys the contact object at 1.
 */
package com.jaltatia.onex.hss.shared.objects.constants;

import com.jaltatia.onex.hss.shared.enums.ObjectType;

public interface UpdateContactRequestConstants {
    public static final int OBJECT_TYPE = ObjectType.UPDATE_CONTACT.toInt();

    public static final int KEY_CONTACT_OBJECT = 1;

}
