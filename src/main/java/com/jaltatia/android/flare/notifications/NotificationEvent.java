package com.jaltatia.android.flare.notifications;

import android.content.Intent;

/**
 * Interface for generic notification used in incoming call, time event or messaging event.
 */
public interface NotificationEvent {

    /**
     * Returns priority for notification.
     *
     * @return notification priority
     */
    int getNotificationPriority();

    /**
     * Returns the text to display. Typically a message to describe the type of call, messaging, and some info; e.g. "Incoming call from Bob"
     *
     * @return the message to display.
     */
    CharSequence getNotificationText();

    /**
     * Gets the type of the notification (For example: Incoming Call, Conference Chat Message, Conference Event, Call History, Voice Mail etc.)
     *
     * @return the type of the notification.
     */
    NotificationType getNotificationType();

    /**
     * Returns Intent for notification
     */
    Intent getPendingIntent();
}
