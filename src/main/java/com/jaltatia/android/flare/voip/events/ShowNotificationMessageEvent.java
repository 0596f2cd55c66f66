/*
 * Immutable event naming, through a NotificationId, which notification message should be shown; it
 * carries only that identifier.
 */
package com.jaltatia.android.flare.voip.events;

import com.jaltatia.android.flare.notifications.NotificationId;

public class ShowNotificationMessageEvent {

    private final NotificationId notificationId;

    public ShowNotificationMessageEvent(NotificationId notificationId) {
        this.notificationId = notificationId;
    }

    public NotificationId getNotificationId() {
        return notificationId;
    }
}
