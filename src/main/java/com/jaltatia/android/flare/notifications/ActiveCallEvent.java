/*
 * Notification event for an ongoing call whose type is fixed once, at construction.
 */
package com.jaltatia.android.flare.notifications;

import android.content.Intent;

/**
 * Event for active call.
 */
public class ActiveCallEvent extends AbstractNotificationEvent {

    public ActiveCallEvent(Intent pendingIntent, String notificationText, int notificationPriority) {
        super(pendingIntent, notificationText, NotificationType.NOTIFY_ACTIVE_VOIP_CALL, notificationPriority);
    }

    /**
     * recording true stores NOTIFY_ACTIVE_VOIP_CALL_RECORDING; false stores the same type as the
     * three-argument constructor.
     */
    public ActiveCallEvent(Intent pendingIntent, String notificationText, boolean recording, int notificationPriority) {
        super(pendingIntent, notificationText,
                recording ? NotificationType.NOTIFY_ACTIVE_VOIP_CALL_RECORDING : NotificationType.NOTIFY_ACTIVE_VOIP_CALL,
                notificationPriority);
    }
}
