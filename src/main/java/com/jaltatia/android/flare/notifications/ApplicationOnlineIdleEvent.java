/*
 * Event whose type is always NOTIFY_IDLE; callers supply only the intent, text and priority.
 */
package com.jaltatia.android.flare.notifications;

import android.content.Intent;

/**
 * Event for Online status.
 */
public class ApplicationOnlineIdleEvent extends AbstractNotificationEvent {

    public ApplicationOnlineIdleEvent(Intent pendingIntent, String notificationText, int notificationPriority) {
        super(pendingIntent, notificationText, NotificationType.NOTIFY_IDLE, notificationPriority);
    }
}
