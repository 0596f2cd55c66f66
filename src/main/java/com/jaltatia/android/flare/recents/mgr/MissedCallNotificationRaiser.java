/*
 * Notification raiser for missed calls. It posts on the missed-call channel passed to the
 * superclass and takes its priority from the notification priority manager for the missed-call
 * type.
 */
package com.jaltatia.android.flare.recents.mgr;

import com.jaltatia.android.flare.notifications.NotificationPriorityManager;
import com.jaltatia.android.flare.notifications.NotificationType;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MissedCallNotificationRaiser extends RecentsItemNotificationRaiser {
    
    @Inject
    protected NotificationPriorityManager notificationPriorityManager;
    
    @Inject
    public MissedCallNotificationRaiser() {
        super(CallHistoryNotificationChannel.MISSED_CALL_CHANNEL);
    }
    
    @Override
    protected int getPriority() {
        // The value is fetched from the priority manager each time getPriority runs, and nothing
        // is cached here.
        return notificationPriorityManager.saveCurrentDateForObject(NotificationType.NOTIFY_MISSED_CALL);
    }
}
