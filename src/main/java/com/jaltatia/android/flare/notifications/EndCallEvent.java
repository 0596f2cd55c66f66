/*
 * Event whose type is always NOTIFY_ACTIVE_SERVER_REGISTRATION; callers supply only the intent,
 * text and priority.
 */
package com.jaltatia.android.flare.notifications;

import android.content.Intent;

/**
 * Event for end call and deregistered state.
 */
public class EndCallEvent extends AbstractNotificationEvent {

    public EndCallEvent(Intent pendingIntent, String notificationText, int notificationPriority) {
        super(pendingIntent, notificationText, NotificationType.NOTIFY_ACTIVE_SERVER_REGISTRATION, notificationPriority);
    }
}
