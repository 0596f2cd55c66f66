/*
 * Holds the fixed settings for the two kinds of call history notification. The manager uses
 * notificationID as the id of each item's notification, with the item's ID as the tag. It also
 * cancels notificationID without a tag, together with summaryID, when it clears the group.
 */
package com.jaltatia.android.flare.recents.mgr;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.notifications.NotificationId;
import com.jaltatia.onex.hss.shared.enums.CallLogType;

/**
 * Enumeration of specific details for each type of call history notification type.
 */
enum CallHistoryNotificationChannel {

    // MISSED CALL NOTIFICATION CHANNEL

    MISSED_CALL_CHANNEL(CallLogType.MISSED, RecentsNotificationConstants.MISSED_CALL_NOTIFICATION_ID, NotificationId.CALL_HISTORY_SUMMARY.getNotificationId(), "400_missed_call_notifications", "GROUP_KEY_MISSED_CALLS", R.drawable.ic_notification_missed_call, R.plurals.hist_calls_missed),

    // VOICEMAIL NOTIFICATION CHANNEL

    VOICEMAIL_CHANNEL(CallLogType.VOICEMAIL, RecentsNotificationConstants.VOICEMAIL_NOTIFICATION_ID, NotificationId.VOICEMAIL_SUMMARY.getNotificationId(), "430_voicemail_notifications", "GROUP_KEY_VOICEMAILS", R.drawable.ic_notification_voicemail, R.plurals.hist_voicemails_new);

    /* Specific details for the type of notification represented by the enum value */

    final CallLogType callLogType;
    /**
     * Shared by every item notification of a channel, which are told apart only by their tag.
     * Cancelling this id without a tag therefore leaves the tagged item notifications in place.
     */
    final int notificationID;
    final int summaryID;
    final String channelID;
    final String groupKey;
    final int notificationIcon;
    final int titleFormatStringID;

    CallHistoryNotificationChannel(CallLogType callLogType, int notificationID, int summaryID, String channelID, String groupKey, int notificationIcon, int titleFormatStringID) {
        this.callLogType = callLogType;
        this.notificationID = notificationID;
        this.summaryID = summaryID;
        this.channelID = channelID;
        this.groupKey = groupKey;
        this.notificationIcon = notificationIcon;
        this.titleFormatStringID = titleFormatStringID;
    }

    /**
     * Callback is offered only for missed calls and listen only for voicemail, so each channel
     * returns true from exactly one of these two methods.
     */
    boolean supportsCallback() {
        return this == MISSED_CALL_CHANNEL;
    }

    boolean supportsListen() {
        return this == VOICEMAIL_CHANNEL;
    }

}
