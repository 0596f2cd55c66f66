/*
 * Keys the four fields of the set-mailbox-data object (display name, mailbox ID, password and
 * resource ID) as 1 to 4.
 */
package com.jaltatia.onex.hss.shared.objects.constants;

import com.jaltatia.onex.hss.shared.enums.ObjectType;

public interface SetVMBoxDataConstants {
    public static final int OBJECT_TYPE = ObjectType.SET_VM_MAILBOX_DATA.toInt();

    public static final int KEY_VM_DISPLAY_NAME = 1;
    public static final int KEY_VM_MAILBOX_ID = 2;
    public static final int KEY_VM_PASSWORD = 3;
    public static final int KEY_VM_RESOURCE_ID = 4;

}
