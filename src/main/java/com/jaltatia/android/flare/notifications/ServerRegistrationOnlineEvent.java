/*
 * Event for an active server registration; passes the click intent, title and integer display name
 * value to the base class with the active registration type.
 */
package com.jaltatia.android.flare.notifications;

import android.content.Intent;

public class ServerRegistrationOnlineEvent extends AbstractNotificationEvent {
    public ServerRegistrationOnlineEvent(Intent clickIntent, String titleLabel, int symbolicDisplayName) {
        super(clickIntent, titleLabel, NotificationType.NOTIFY_ACTIVE_SERVER_REGISTRATION, symbolicDisplayName);
    }
}
