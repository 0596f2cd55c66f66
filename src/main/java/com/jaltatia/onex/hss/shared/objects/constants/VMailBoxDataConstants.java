/*
 * Keys a mailbox record's ID at 1, its resource ID at 2 and KEY_VM_MAILBOX_IS_CFG_VALID at 3 under
 * the VM_MAILBOX_DATA tag.
 */
package com.jaltatia.onex.hss.shared.objects.constants;

import com.jaltatia.onex.hss.shared.enums.ObjectType;

public interface VMailBoxDataConstants {
    public static final int OBJECT_TYPE = ObjectType.VM_MAILBOX_DATA.toInt();

    public static final int KEY_VM_MAILBOX_ID = 1;
    public static final int KEY_VM_MAILBOX_RESOURCE_ID = 2;
    public static final int KEY_VM_MAILBOX_IS_CFG_VALID = 3;

}
