/*
 * Fixed int constants shared by notification code and read statically;
 * SUMMARY_NOTIFICATION_PRIORITY is the only negative one.
 */
package com.jaltatia.android.flare.notifications;

public final class NotificationConstants {

    public static final int AVATAR_IMAGE_ID = 2131231054;
    public static final int GROUP_IMAGE_ID = 2131231061;
    public static final int CALLBACK_IMAGE_ID = 2131231281;
    public static final int MARK_READ_IMAGE_ID = 2131231282;
    public static final int REPLY_IMAGE_ID = 2131231283;
    public static final int SUMMARY_NOTIFICATION_PRIORITY = -1;

    //to avoid creation of instance
    private NotificationConstants() {

    }
}
