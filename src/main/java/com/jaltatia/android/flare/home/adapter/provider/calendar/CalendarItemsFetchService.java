/*
 * Keeps calendar items fresh and times meeting notifications, with all work running on one
 * background thread. On create it listens for calendar provider changes, subscribes to item
 * updates and schedules a daily fetch. Each start command queues a fetch unless one is already
 * running. Whenever the item list changes, scheduleNextRunnable finds the nearest begin or end
 * moment and schedules a single task for it, cancelling the previous pending task. A task at a
 * begin prunes obsolete items and raises notifications for every item starting then. A task at an
 * end only prunes. Both then reschedule from the repository.
 */
package com.jaltatia.android.flare.home.adapter.provider.calendar;

import android.app.AlarmManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.provider.CalendarContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jaltatia.android.flare.CalendarChangedReceiver;
import com.jaltatia.android.flare.home.adapter.provider.calendar.model.CalendarItem;
import com.jaltatia.android.flare.notifications.MeetingsNotificationManager;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import roboguice.service.RoboService;

/**
 * Service responsible for fetching calendar items and scheduling meeting notifications.
 */
public class CalendarItemsFetchService extends RoboService implements CalendarItemsUpdateListener {

    @NonNull
    private final Logger log = LoggerFactory.getLogger(CalendarItemsFetchService.class);

    /**
     * The fetch, the daily refresh and the begin/end tasks all share this single thread, so they
     * run one at a time.
     */
    @NonNull
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    @NonNull
    private final CalendarChangedReceiver calendarChangedReceiver = new CalendarChangedReceiver();

    /**
     * Holds the pending begin/end task, so that it can be cancelled when a newer schedule replaces
     * it.
     */
    @Nullable
    private Future<?> nextFuture;

    /**
     * Scheduled for an item's end or extended end. It prunes the repository, then picks the next
     * moment from what remains.
     */
    @NonNull
    private final Runnable removeObsoleteCalendarItemsRunnable = new Runnable() {
        @Override
        public void run() {
            removeObsoleteCalendarItems();
            scheduleNextRunnable(calendarItemsRepository.getCalendarItems());
        }
    };

    @Inject
    private CalendarItemsRepository calendarItemsRepository;

    @Inject
    private CalendarItemsUpdateNotifier calendarItemsUpdateNotifier;

    @Inject
    private RunnableGetCalendarEvents fetchRunnable;

    @Inject
    private MeetingsNotificationManager meetingsNotificationManager;

    @Override
    public void onCreate() {
        // RoboService performs field injection here, so the injected fields below are usable only
        // after this call.
        super.onCreate();
        registerReceiverForCalendarEvents();
        calendarItemsUpdateNotifier.addListener(this);
        scheduleRefreshEveryDay();
    }

    @Override
    @Nullable
    public IBinder onBind(final Intent intent) {
        // Used only as a started service; binding is not supported.
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        int state = super.onStartCommand(intent, flags, startId);
        log.debug("onStartCommand, intent: {}, flags: {}, startId: {}", intent, flags, startId);
        requestCalendarItemsUpdate();

        // on desk phones the service is not restarted after its process is killed
        if (DeskPhonePlatformFacade.isDeskPhoneModel()) {
            state = START_NOT_STICKY;
        }
        return state;
    }

    private void requestCalendarItemsUpdate() {
        // Skips queuing while the fetch reports that it is running, so repeated start commands do
        // not pile up duplicate fetches.
        if (!fetchRunnable.isRunning()) {
            log.debug("requestCalendarItemsUpdate");
            executor.execute(fetchRunnable);
        }
    }

    @Override
    public void onCalendarItemsUpdated(@NonNull List<CalendarItem> calendarItems) {
        // Invoked by the notifier on whichever thread broadcasts. This reschedules using the fresh
        // list.
        scheduleNextRunnable(calendarItems);
    }

    @Override
    public void onClickToJoinInformationUpdated() {
        // nothing to do here
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        calendarItemsUpdateNotifier.removeListener(this);
        unregisterReceiverForCalendarEvents();
        // shutdownNow interrupts any running task and discards pending ones, including the daily
        // refresh.
        executor.shutdownNow();
    }

    private void scheduleNextRunnable(@NonNull List<CalendarItem> calendarItems) {
        log.debug("scheduleNextRunnable");

        // Notifications are checked against the new list even when nothing is left to schedule.
        meetingsNotificationManager.validateNotificationItems(calendarItems);

        CalendarItem nextCalendarItem = getNextCalendarItem(calendarItems);
        // Returning here leaves any previously scheduled task in place.
        if (nextCalendarItem == null) {
            log.debug("scheduleNextRunnable, no events set in future");
            return;
        }

        cancelPreviousRunnable();

        long now = System.currentTimeMillis();
        // The kind of task is chosen by which of begin, end or extended end this value equals.
        // Example: for an item from 10:00 to 10:30 at 09:50, a value equal to begin gives a delay
        // of 600000 ms and a notification task.
        long nextEventTime = nextCalendarItem.getNextEventTime(now);

        if (nextEventTime == nextCalendarItem.getBegin()) {
            long delay = nextCalendarItem.getBegin() - now;
            // IDs are captured rather than items, so the items are looked up again from the
            // repository when the task fires.
            List<String> eventsIDsStartingAt = getCalendarItemsIDsStartingAt(calendarItems, nextEventTime);
            Runnable runnable = new RaiseNotificationForCalendarItemsRunnable(eventsIDsStartingAt);
            nextFuture = executor.schedule(runnable, delay, TimeUnit.MILLISECONDS);
        } else if (nextEventTime == nextCalendarItem.getEnd()) {
            long delay = nextCalendarItem.getEnd() - now;
            nextFuture = executor.schedule(removeObsoleteCalendarItemsRunnable, delay, TimeUnit.MILLISECONDS);
        } else if (nextEventTime == nextCalendarItem.getExtendedEndTime()) {
            long delay = nextCalendarItem.getExtendedEndTime() - now;
            nextFuture = executor.schedule(removeObsoleteCalendarItemsRunnable, delay, TimeUnit.MILLISECONDS);
        } else {
            // None of the three times matched. The previous task has already been cancelled, so
            // nothing stays scheduled until the next update.
            log.error("scheduleNextRunnable, next calendar item is obsolete!");
        }
    }

    @NonNull
    private static List<String> getCalendarItemsIDsStartingAt(@NonNull List<CalendarItem> calendarItems, long begin) {
        // Uses exact equality with begin, and all-day items are included if they share that begin.
        List<String> eventsStartingAt = new ArrayList<>(calendarItems.size());
        for (CalendarItem calendarItem : calendarItems) {
            if (calendarItem.getBegin() == begin) {
                eventsStartingAt.add(calendarItem.getEventId());
            }
        }
        return eventsStartingAt;
    }

    private void cancelPreviousRunnable() {
        if ((nextFuture != null) && (!nextFuture.isDone())) {
            log.debug("cancelling previous runnable");
            // Cancels with interruption if the task has already started.
            nextFuture.cancel(true);
        }
    }

    /** Starts within the future, or in current meeting with nearest end. */
    @Nullable
    private static CalendarItem getNextCalendarItem(@NonNull List<CalendarItem> calendarItems) {
        // Returns the item whose begin or end comes soonest. Example: at 10:00, with item A from
        // 09:30 to 10:15 and item B beginning at 10:30, A ends first and is returned.
        if (calendarItems.isEmpty()) {
            return null;
        }

        long now = System.currentTimeMillis();
        CalendarItem nextStarting = null;
        CalendarItem nextEnding = null;
        // This value is only read once nextEnding is set.
        long nextEndingTime = 0;

        for (CalendarItem calendarItem : calendarItems) {
            // All-day items are never chosen, either as starting or as ending.
            if (calendarItem.isAllDay()) {
                continue;
            }
            long begin = calendarItem.getBegin();
            // The earliest begin at or after now wins. On equal begins the first item in the list
            // is kept.
            if (begin >= now && (nextStarting == null || nextStarting.getBegin() > begin)) {
                nextStarting = calendarItem;
            }

            long end = calendarItem.getEnd();
            long extendedEnd = calendarItem.getExtendedEndTime();
            // The first item that has a usable end takes its end, or, if that has passed, its
            // extended end.
            if (nextEnding == null) {
                if (end >= now) {
                    nextEnding = calendarItem;
                    nextEndingTime = end;
                } else if (extendedEnd >= now) {
                    nextEnding = calendarItem;
                    nextEndingTime = extendedEnd;
                }
            } else if (end >= now && nextEndingTime >= end) {
                nextEnding = calendarItem;
                nextEndingTime = end;
            } else if (extendedEnd >= now && nextEndingTime >= extendedEnd) {
                nextEnding = calendarItem;
                nextEndingTime = extendedEnd;
            }
        }
        if (nextStarting != null && nextEnding != null) {
            long eventTime = nextStarting.getBegin();
            // On a tie between a begin and an end, the starting item is kept, so the notification
            // task takes priority.
            if (eventTime > nextEndingTime) {
                nextStarting = nextEnding;
            }
        } else if (nextStarting == null) {
            nextStarting = nextEnding; // nothing starts in the future, fall back to the nearest end
        }

        return nextStarting;
    }

    /**
     * Example: at 15:20 the calendar is set to 00:01 today and then moved one day ahead, giving a
     * delay of about 8h41m. Even at 00:00:30 the first run is tomorrow's 00:01. After that, runs
     * repeat every 24 hours of elapsed time.
     */
    private void scheduleRefreshEveryDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 1); // shift to a minute after midnight
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DATE, 1);

        long delay = calendar.getTimeInMillis() - System.currentTimeMillis();
        executor.scheduleAtFixedRate(fetchRunnable, delay, AlarmManager.INTERVAL_DAY, TimeUnit.MILLISECONDS);
    }

    /**
     * The two tests are independent: obsolete items leave the repository, and ended items leave
     * the notifications.
     */
    private void removeObsoleteCalendarItems() {
        List<CalendarItem> calendarItems = calendarItemsRepository.getCalendarItems();
        List<CalendarItem> calendarItemsToRemove = new ArrayList<>(calendarItems.size());
        for (CalendarItem calendarItem : calendarItems) {
            if (calendarItem.isObsolete()) {
                calendarItemsToRemove.add(calendarItem);
            }
            if (calendarItem.hasEnded()) {
                meetingsNotificationManager.removeItem(calendarItem);
            }
        }
        calendarItemsRepository.removeCalendarItems(calendarItemsToRemove);
    }

    private void raiseNotificationForCalendarItems(@NonNull List<String> eventsIDs) {
        // Items deleted since scheduling are simply not found, and no notification is raised for
        // them.
        List<CalendarItem> calendarItemsWithIDs = calendarItemsRepository.getCalendarItemsByIDs(eventsIDs);
        for (CalendarItem calendarItem : calendarItemsWithIDs) {
            meetingsNotificationManager.addItem(calendarItem);
        }
    }

    private void registerReceiverForCalendarEvents() {
        IntentFilter filter = new IntentFilter();
        // Matches provider-change broadcasts for content URIs under the calendar authority, with
        // any port.
        filter.addAction(Intent.ACTION_PROVIDER_CHANGED);
        filter.addDataScheme(ContentResolver.SCHEME_CONTENT);
        filter.addDataAuthority(CalendarContract.AUTHORITY, null);
        log.debug("Registered {} for calendar change events", calendarChangedReceiver);
        registerReceiver(calendarChangedReceiver, filter);
    }

    private void unregisterReceiverForCalendarEvents() {
        log.debug("Unregistered {} for calendar change events", calendarChangedReceiver);
        unregisterReceiver(calendarChangedReceiver);
    }

    /**
     * This is an inner class so that it can reach the service's repository, notification manager
     * and scheduler.
     */
    private class RaiseNotificationForCalendarItemsRunnable implements Runnable {

        private final List<String> eventsIDs;

        RaiseNotificationForCalendarItemsRunnable(@NonNull List<String> eventsIDs) {
            this.eventsIDs = eventsIDs;
        }

        @Override
        public void run() {
            // Pruning comes first so that the rescheduling after the notifications sees only
            // current items and moves past this begin.
            removeObsoleteCalendarItems();
            raiseNotificationForCalendarItems(eventsIDs);
            scheduleNextRunnable(calendarItemsRepository.getCalendarItems());
        }
    }
}
