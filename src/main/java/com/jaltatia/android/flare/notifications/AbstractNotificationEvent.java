/*
 * Immutable base for notification events: the constructor stores the intent, text, type and
 * priority in final fields and the NotificationEvent getters hand them back unchanged. Subclasses
 * fix the type in their constructors or, as ActiveCallControlEvent does, override
 * getNotificationType.
 */
package com.jaltatia.android.flare.notifications;

import android.content.Intent;

import com.jaltatia.android.flare.util.ObjectUtil;

/**
 * Abstract class representing notification event - action that has occurred
 * and should influence the notification drawn in the notification drawer.
 */
public abstract class AbstractNotificationEvent implements NotificationEvent {

    protected final Intent pendingIntent;
    protected final CharSequence notificationText;
    protected final NotificationType notificationType;
    protected final int notificationPriority;

    protected AbstractNotificationEvent(Intent pendingIntent, CharSequence notificationText,
                                        NotificationType notificationType, int notificationPriority) {
        this.pendingIntent = pendingIntent;
        this.notificationText = notificationText;
        this.notificationType = notificationType;
        this.notificationPriority = notificationPriority;
    }

    @Override
    public NotificationType getNotificationType() {
        return notificationType;
    }

    @Override
    public Intent getPendingIntent() {
        return pendingIntent;
    }

    @Override
    public CharSequence getNotificationText() {
        return notificationText;
    }

    @Override
    public int getNotificationPriority() {
        return notificationPriority;
    }

    /**
     * Reads the stored notificationType field, not getNotificationType(), so a subclass that
     * overrides the getter still prints the type given to this constructor.
     */
    @Override
    public String toString() {
        return '<' + ObjectUtil.getObjectIdentity(this) + ' ' + notificationType + '>';
    }
}
