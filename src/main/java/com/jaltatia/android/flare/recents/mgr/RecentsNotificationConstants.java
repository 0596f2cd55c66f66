package com.jaltatia.android.flare.recents.mgr;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.notifications.NotificationId;

/**
 * Class contains constants shared by the
 * {@link AbstractCallHistoryNotificationManager} family
 * of classes.
 */
public final class RecentsNotificationConstants {

    /**
     * Because this is a compile-time constant, code that branches on it is always compiled in.
     */
    static final boolean DEBUG_RECENTS_NOTIFICATIONS = true;

    /**
     * Threshold for collating missed call or voice mail notifications.
     */
    static final int RECENTS_COLLATION_THRESHOLD = 10;

    /**
     * Resource id for image that will be shown on voicemail notifications.
     * */
    static final int VOICEMAIL_LISTEN_IMAGE_ID = R.drawable.ic_notification_voicemail;

    /**
     * The notification id for all missed call notifications.
     */
    static final int MISSED_CALL_NOTIFICATION_ID = NotificationId.CALL_HISTORY.getNotificationId();

    /**
     * The notification id for all voice mail notifications.
     */
    static final int VOICEMAIL_NOTIFICATION_ID = NotificationId.VOICEMAIL.getNotificationId();

    /**
     * Private constructor, constants holder is not meant to be instantiated.
     */
    private RecentsNotificationConstants(){
    }

}
