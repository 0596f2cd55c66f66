package com.jaltatia.android.flare.notifications;

import androidx.core.app.NotificationCompat;

import java.util.EnumMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Gives the priority of a notification from when the last one of its type was raised: the first
 * in a while is raised high (it pops up), one that follows shortly after another of its type
 * only at the default priority.
 */
@Singleton
public class NotificationPriorityManager {

    static final long REPEAT_INTERVAL_MILLIS = 60 * 1000;

    private final Map<NotificationType, Long> lastDates = new EnumMap<>(NotificationType.class);

    @Inject
    public NotificationPriorityManager() {
    }

    /**
     * Records now as the date of the type's latest notification and returns the priority for it.
     */
    public synchronized int saveCurrentDateForObject(NotificationType notificationType) {
        long now = System.currentTimeMillis();
        Long lastDate = lastDates.put(notificationType, now);
        return lastDate != null && now - lastDate < REPEAT_INTERVAL_MILLIS
                ? NotificationCompat.PRIORITY_DEFAULT
                : NotificationCompat.PRIORITY_HIGH;
    }
}
