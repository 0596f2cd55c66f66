package com.jaltatia.android.flare.notifications;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Ranks notification kinds by when each was last raised: the kind raised most recently gets the
 * highest priority (so it sounds), the one before it the default priority, older ones a low
 * priority.
 */
@Singleton
public class NotificationPriorityManager {

    private final Map<NotificationType, Long> lastRaisedTimes = new EnumMap<>(NotificationType.class);

    @Inject
    public NotificationPriorityManager() {
    }

    /**
     * Records now as the time a notification of the given kind is raised.
     *
     * @return the priority ({@link NotificationCompat#PRIORITY_HIGH} and lower) for that
     * notification
     */
    public synchronized int saveCurrentDateForObject(NotificationType notificationType) {
        lastRaisedTimes.put(notificationType, System.currentTimeMillis());
        return getPriority(notificationType);
    }

    private int getPriority(NotificationType notificationType) {
        List<Long> times = new ArrayList<>(lastRaisedTimes.values());
        Collections.sort(times, Collections.reverseOrder());
        int rank = times.indexOf(lastRaisedTimes.get(notificationType));
        if (rank == 0) {
            return NotificationCompat.PRIORITY_HIGH;
        }
        return rank == 1 ? NotificationCompat.PRIORITY_DEFAULT : NotificationCompat.PRIORITY_LOW;
    }
}
