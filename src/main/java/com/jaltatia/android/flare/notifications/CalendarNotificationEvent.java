/*
 * Immutable notification event for calendar reminders, adding a title and an availability flag to
 * the intent, text, type and priority held by AbstractNotificationEvent.
 */
package com.jaltatia.android.flare.notifications;

import android.content.Intent;

/**
 * Calendar specific notification event, carrying a title and whether calendar items are available.
 */
public class CalendarNotificationEvent extends AbstractNotificationEvent {

    /**
     * Set once in the constructor and only read back through areCalendarItemsAvailable.
     */
    private final boolean areCalendarItemsAvailable;
    private final String notificationTitle;

    public CalendarNotificationEvent(Intent notificationIntent,
                                     String notificationTitle,
                                     String notificationText,
                                     NotificationType notificationType,
                                     int notificationPriority,
                                     boolean areCalendarItemsAvailable) {
        // The title is kept here, since the base constructor takes only the text.
        super(notificationIntent, notificationText, notificationType, notificationPriority);
        this.areCalendarItemsAvailable = areCalendarItemsAvailable;
        this.notificationTitle = notificationTitle;
    }

    public boolean areCalendarItemsAvailable() {
        return areCalendarItemsAvailable;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }


}
