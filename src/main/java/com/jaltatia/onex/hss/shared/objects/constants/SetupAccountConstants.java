/*
 * Keys the five fields of an account setup request, from the mobile number at 1 to voicemail
 * notify at 5, under the SETUP_ACCOUNT_REQUEST tag.
 */
package com.jaltatia.onex.hss.shared.objects.constants;

import com.jaltatia.onex.hss.shared.enums.ObjectType;

public interface SetupAccountConstants {
    public static final int OBJECT_TYPE = ObjectType.SETUP_ACCOUNT_REQUEST.toInt();

    public static final int KEY_MOBILE_NUMBER = 1;
    public static final int KEY_MOBILE_DISPLAY_NAME = 2;
    public static final int KEY_MOBILE_DISPLAY_ADDRESS = 3;
    public static final int KEY_SMS_ADDRESS = 4;
    public static final int KEY_VM_NOTIFY = 5;

}
