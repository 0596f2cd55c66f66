package com.jaltatia.android.flare.notifications;

import android.content.Intent;

/**
 * Generic event, i.e. when there's no dedicated event class.
 */
public class GenericNotificationEvent extends AbstractNotificationEvent {

    /**
     * The caller supplies the type because there is no dedicated subclass for it.
     */
    public GenericNotificationEvent(Intent pendingIntent, String notificationText, NotificationType notificationType, int priority) {
        super(pendingIntent, notificationText, notificationType, priority);
    }
}
