/*
 * Immutable notification event that adds one flag, read back by hasVoiceMessages, to the intent,
 * text, type and priority held by AbstractNotificationEvent.
 */
package com.jaltatia.android.flare.notifications;

import android.content.Intent;

public class MwiEvent extends AbstractNotificationEvent {
    private final boolean hasMessage;

    public MwiEvent(Intent notificationIntent,
                    String notificationText,
                    boolean hasmessage,
                    NotificationType notificationType,
                    int notificationPriority) {
        super(notificationIntent, notificationText, notificationType, notificationPriority);
        hasMessage = hasmessage;
    }

    public boolean hasVoiceMessages() {
        return hasMessage;
    }
}
