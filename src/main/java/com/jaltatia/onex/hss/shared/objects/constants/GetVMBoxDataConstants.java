/*
 * Keys a mailbox data query under its type tag: the user name at 1, the count at 2 and the data
 * list at 3.
 */
package com.jaltatia.onex.hss.shared.objects.constants;

import com.jaltatia.onex.hss.shared.enums.ObjectType;

public interface GetVMBoxDataConstants {
    public static final int OBJECT_TYPE = ObjectType.GET_VM_MAILBOX_DATA.toInt();

    public static final int KEY_VM_BOX_USER_NAME = 1;
    public static final int KEY_VM_BOX_COUNT = 2;
    public static final int KEY_VM_BOX_DATA_LIST = 3;

}
