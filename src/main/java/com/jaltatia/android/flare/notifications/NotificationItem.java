/*
 * Immutable pairing of a built notification with the id and type it belongs to. getNotificationId
 * unwraps the enum to its int, so a null id fails only there, while toString prints all three
 * fields as they are.
 */
package com.jaltatia.android.flare.notifications;

import android.app.Notification;

final class NotificationItem {
    private final NotificationId notificationId;
    private final NotificationType notificationType;
    private final Notification notification;

    public NotificationItem(NotificationId notificationId, NotificationType notificationType, Notification notification) {
        this.notificationId = notificationId;
        this.notificationType = notificationType;
        this.notification = notification;
    }

    public int getNotificationId() {
        return notificationId.getNotificationId();
    }

    public Notification getNotification() {
        return notification;
    }

    public NotificationType getNotificationType() {
        return notificationType;
    }

    @Override
    public String toString() {
        return "NotificationItem{" + notificationId + " " + notificationType + " " + notification + "}";
    }
}
