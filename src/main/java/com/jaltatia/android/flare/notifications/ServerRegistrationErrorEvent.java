/*
 * Event for a server registration error; passes the click intent, title and integer reason to the
 * base class with the registration error type.
 */
package com.jaltatia.android.flare.notifications;

import android.content.Intent;

public class ServerRegistrationErrorEvent extends AbstractNotificationEvent {
    public ServerRegistrationErrorEvent(Intent clickIntent, String titleLabel, int registrationErrorReason) {
        super(clickIntent, titleLabel, NotificationType.NOTIFY_SERVER_REGISTRATION_ERROR, registrationErrorReason);
    }
}
