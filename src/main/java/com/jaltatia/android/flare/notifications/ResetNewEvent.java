package com.jaltatia.android.flare.notifications;

import android.content.Intent;

/**
 * Event that resets the notification of the given type.
 */
public class ResetNewEvent extends AbstractNotificationEvent {

   public ResetNewEvent(Intent notificationIntent, NotificationType notificationType) {
      super(notificationIntent, null, notificationType, 0);
   }
}
