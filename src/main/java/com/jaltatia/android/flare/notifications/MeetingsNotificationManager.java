/*
 * Keeps the set of calendar items currently shown to the user and mirrors it into one notification
 * posted under the MEETING id. addItem, removeItem and validateNotificationItems each change the
 * shared set and then call refreshNotification. refreshNotification builds a title and text and
 * hands them to update, where createIntentForNotification supplies the tap target. Only addItem
 * asks for a notification to be posted; the other two paths can only cancel it, and only when the
 * set ends up empty. The context and notification manager are set after construction, so they must
 * be in place before any of these methods runs.
 */
package com.jaltatia.android.flare.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calendar.model.CalendarItem;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.android.flare.util.IntentUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;

public class MeetingsNotificationManager {

    private static final NotificationId NOTIFICATION_ID = NotificationId.MEETING;
    private static final int NOTIFICATION_ICON = R.drawable.ic_notification_5_drawer_mymeeting;

    /**
     * Copy-on-write set: items equal to one already present are dropped, and iterators read a
     * snapshot, so changes from another thread don't break a loop in progress.
     */
    private final Set<CalendarItem> calendarItems;

    @ApplicationContext
    @Inject protected Context context;
    @Inject protected NotificationManagerCompat notificationManager;

    @Inject
    public MeetingsNotificationManager() {
        this.calendarItems = new CopyOnWriteArraySet<>();
    }

    public void addItem(@NonNull final CalendarItem calendarItem) {
        this.calendarItems.add(calendarItem);
        // Passing true is what allows a notification to be posted or replaced.
        this.refreshNotification(true);
    }

    public void removeItem(@NonNull final CalendarItem calendarItem) {
        this.calendarItems.remove(calendarItem);
        // With false, the shown notification is left unchanged unless the set is now empty, in
        // which case it is cancelled.
        this.refreshNotification(false);
    }

    public void validateNotificationItems(@NonNull final List<CalendarItem> calendarEventsInProgress) {
        // Clearing and refilling is not one atomic step, so a concurrent reader may see the set
        // empty or partly filled. Items not in progress are skipped, so an empty or all-finished
        // list cancels the notification.
        this.calendarItems.clear();
        for (final CalendarItem calendarEvent : calendarEventsInProgress) {
            if (calendarEvent.isInProgress()) {
                this.calendarItems.add(calendarEvent);
            }
        }
        this.refreshNotification(false);
    }

    private void update(final String title, final String text) {
        final Intent intent = this.createIntentForNotification();
        // The request code equals the notification id and FLAG_UPDATE_CURRENT is set, so each
        // refresh replaces the extras of the existing pending intent instead of keeping stale
        // ones.
        final PendingIntent pendingIntent = PendingIntent.getActivity(this.context, NOTIFICATION_ID.getNotificationId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | IntentUtil.getPendingIntentImmutableFlag());
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this.context, "600_meeting_notifications")
                .setSmallIcon(NOTIFICATION_ICON)
                .setContentTitle(title)
                .setContentText(text)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
                .setContentIntent(pendingIntent);
        // Reusing the same id replaces any meeting notification already shown rather than adding a
        // second one.
        this.notificationManager.notify(NOTIFICATION_ID.getNotificationId(), notificationBuilder.build());
    }

    private Intent createIntentForNotification() {
        final Intent intent = new Intent(this.context, MainActivity.class);
        intent.putExtra("TAB_SWITCH", NavigationDrawer.TabType.MEETINGS_TAB);
        final Iterator<CalendarItem> iterator = this.calendarItems.iterator();
        // Only with exactly one item, and only if that item is normal, does the tap carry an event
        // id; with several items it just opens the meetings tab.
        if (this.calendarItems.size() == 1 && iterator.hasNext()) {
            final CalendarItem calendarEvent = iterator.next();
            if (calendarEvent.isNormal()) {
                intent.putExtra("MEETINGS_CALENDAR_EVENT_ID", calendarEvent.getEventId());
            }
        }
        return intent;
    }

    private void refreshNotification(final boolean showNewNotification) {
        if (this.calendarItems.size() == 1 && showNewNotification) {
            final Iterator<CalendarItem> iterator = this.calendarItems.iterator();
            // The size check and the iterator are separate reads of a concurrent set, so the item
            // may already be gone; returning avoids calling next() on an empty snapshot.
            if (!iterator.hasNext()) {
                return;
            }
            final CalendarItem calendarItem = iterator.next();
            final int participantsCount = calendarItem.getOtherAttendeesCount();
            final String you = this.context.getString(R.string.calendar_notifications_local_user_text);
            final String text;
            // Example: 2 other attendees selects the plural form for 2, formatted with the
            // local-user text and the count; 0 attendees shows the local-user text alone.
            if (participantsCount > 0) {
                final Resources resources = this.context.getResources();
                final String participants = resources.getQuantityString(R.plurals.home_tab_calendar_item_participants, participantsCount, you, participantsCount);
                text = participants;
            } else {
                text = you;
            }
            this.update(calendarItem.getTitle(), text);
        } else if (this.calendarItems.size() > 1 && showNewNotification) {
            final String appName = this.context.getString(R.string.app_name);
            // Example: 3 items puts 3 into the title placeholder, and the app name becomes the
            // body text.
            final String multipleEventsTitle = String.format(this.context.getString(R.string.calendar_notifications_multiple_events_title_place_holder), this.calendarItems.size());
            this.update(multipleEventsTitle, appName);
        } else if (this.calendarItems.isEmpty()) {
            this.notificationManager.cancel(NOTIFICATION_ID.getNotificationId());
        }
    }
}
