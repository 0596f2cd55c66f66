package com.jaltatia.android.flare.notifications;

import android.content.Intent;

import com.jaltatia.android.flare.calls.incoming.IncomingCall;

import java.util.List;

/**
 * Raises and cancels the application's notifications in the status bar.
 */
public interface NotificationRaiser {

    void cancelNotification(NotificationType notificationType);

    void cancelNotification(int tagId);

    void cancelNotification(String tag, int tagId);

    void cancelAllNotifications();

    /**
     * Raises the ongoing status notification; tapping it starts the activity of the intent.
     */
    void raiseStatusNotification(Intent notificationIntent, String description, NotificationType notificationType, int priority);

    void raiseErrorNotification(Intent notificationIntent, CharSequence description, NotificationType notificationType, int priority);

    void raiseErrorNotification(Intent notificationIntent, String title, CharSequence description, NotificationType notificationType, int priority);

    /**
     * The event, when it is an {@link ActiveCallControlEvent}, adds the call's timer and end-call
     * button.
     */
    void raiseActiveCallNotification(Intent notificationIntent, String title, CharSequence description, NotificationType notificationType, NotificationEvent activeNotificationEvent, int priority);

    void raiseIncomingCallNotification(IncomingCall incomingCall);

    void raiseMultipleIncomingCallsNotification(List<IncomingCall> incomingCalls);
}
