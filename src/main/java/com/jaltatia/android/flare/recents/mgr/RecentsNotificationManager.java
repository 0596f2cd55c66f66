package com.jaltatia.android.flare.recents.mgr;

import com.jaltatia.android.flare.recents.base.RecentsItem;

import java.util.List;

/**
 * Interface which exposes public API for the {@link RecentsNotificationManagerImpl}.  Its single responsibility is
 * to allow another class to call all of the different managers which are used to update and cancel
 * notifications for {@link RecentsItem}s.
 */
public interface RecentsNotificationManager {

    /**
     * Given the candidate list of {@link RecentsItem}s that should be iterated over and used to update the
     * appropriate notifications on the device, call the appropriate managers for these items.
     *
     * @param missedCallItems list of {@link RecentsItem}s to be used to update the missed call related notifications
     * @param voicemailItems list of {@link RecentsItem}s to be used to update the voicemail related notifications
     */
    public void updateNotifications(List<RecentsItem> missedCallItems, List<RecentsItem> voicemailItems);

    /**
     * Cancel notification for given {@link RecentsItem}.
     *
     * @param callHistoryItem {@link RecentsItem} whose notification needs to be canceled
     */
    public void cancelNotification(RecentsItem callHistoryItem);

    /**
     * Cancel all call history notifications.
     */
    public void cancelNotifications();

}
