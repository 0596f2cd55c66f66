/*
 * Sets the integer type tag and field keys for an add-contact request, with the data source ID at
 * 1 and the contact at 2.
 */
package com.jaltatia.onex.hss.shared.objects.constants;

import com.jaltatia.onex.hss.shared.enums.ObjectType;

public interface AddContactRequestConstants {
    public static final int OBJECT_TYPE = ObjectType.ADD_CONTACT_REQUEST.toInt();

    public static final int KEY_DATA_SOURCE_ID = 1;
    public static final int KEY_CONTACT = 2;

}
