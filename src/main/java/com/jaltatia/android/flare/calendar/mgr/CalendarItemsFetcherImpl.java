package com.jaltatia.android.flare.calendar.mgr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.jaltatia.android.flare.calendar.model.CalendarItem;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.notifications.MeetingsNotificationManager;
import com.jaltatia.android.flare.util.NamedRunnable;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This class triggers fetching of calendar items and schedules meeting notifications
 * for the fetched items.
 * <p>
 *     It listens for {@link CalendarItemsUpdateListener#onCalendarItemsUpdated(List)} to schedule
 *     the next notification action.
 *
 * @see CalendarItemsUpdateListener
 * @see CalendarChangedReceiver
 */
@Singleton
public class CalendarItemsFetcherImpl implements CalendarItemsFetcher, CalendarItemsUpdateListener {

    private final Logger log = LoggerFactory.getLogger(CalendarItemsFetcherImpl.class);

    /**
     * All scheduled work, the daily refresh and the fetch task run on this one thread, so they
     * never run concurrently with each other; scheduleNextRunnable can still be called from the
     * broadcasting thread.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    private final CalendarChangedReceiver calendarChangedReceiver = new CalendarChangedReceiver();

    /**
     * Stores future object returned by ScheduledExecutorService.
     * Subsequent blocks of code will retrieve the Future held in this object
     * and, if needed, will use it to cancel the Future.
     */
    private Future<?> nextFuture;

    @ApplicationContext
    @Inject
    protected Context context;
    @Inject
    protected GetCalendarEventsTask getCalendarEventsTask;

    @Inject
    protected MeetingsNotificationManager meetingsNotificationManager;
    @Inject
    protected CalendarItemsRepository calendarItemsRepository;

    @Inject
    public CalendarItemsFetcherImpl() {
    }

    @SuppressWarnings("unused")
    @Inject
    protected void initialize(CalendarItemsUpdateNotifier notifier) {
        // Registration comes before the first fetch so the listener is already in place when the
        // fetch task broadcasts its result.
        notifier.addListener(this);
        // Reload calendar data shortly after midnight every day
        scheduleRefreshEveryDay();
        // Launch the task now
        requestCalendarItemsUpdate();
    }

    @Override
    public IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PROVIDER_CHANGED);
        filter.addDataScheme("content");
        // Matches provider-changed broadcasts from the calendar provider authority only, with any
        // port.
        filter.addDataAuthority("com.android.calendar", null);
        return filter;
    }

    @Override
    public CalendarChangedReceiver getBroadcastReceiver() {
        return calendarChangedReceiver;
    }

    @Override
    public void onCalendarItemsUpdated(List<CalendarItem> calendarItems) {
        scheduleNextRunnable(calendarItems);
    }

    @Override
    public void onClickToJoinInformationUpdated() {
        /* Intentionally left blank : fetcher does not need to react to this callback */
    }

    /**
     * Validates the shown notifications and schedules the next action for the closest
     * begin, end or extended end time of a calendar item.
     *
     * @param calendarItems already fetched items
     */
    private void scheduleNextRunnable(List<CalendarItem> calendarItems) {
        // Notifications are validated before the empty check, so an empty list still reaches the
        // notification manager.
        meetingsNotificationManager.validateNotificationItems(calendarItems);

        CalendarItem item = getNextCalendarItem(calendarItems);
        if (item == null) {
            log.debug("No events set in future");
            return;
        }
        // Cancelling happens only once a next item exists; when none exists, an already scheduled
        // action is left in place.
        cancelPreviousRunnable();
        long currentTime = System.currentTimeMillis();
        long nextEventTime = item.getNextEventTime(currentTime);
        // The branches compare against begin, end and extended end in that order; if two of them
        // are equal, the earlier branch wins.
        if (nextEventTime == item.getBegin()) {
            // Raise a notification when the next meeting begins
            long delay = item.getBegin() - currentTime;
            // Every item sharing the same begin time gets its notification from a single scheduled
            // action.
            List<String> eventsIDs = getCalendarItemsIDsStartingAt(calendarItems, nextEventTime);
            RaiseNotificationForCalendarItemsRunnable r = new RaiseNotificationForCalendarItemsRunnable(eventsIDs);
            nextFuture = executor.schedule(r, delay, TimeUnit.MILLISECONDS);
        } else if (nextEventTime == item.getEnd()) {
            // Remove a notification when the meeting ends
            long delay = item.getEnd() - currentTime;
            nextFuture = executor.schedule(removeObsoleteCalendarItemsRunnable, delay, TimeUnit.MILLISECONDS);
        } else if (nextEventTime == item.getExtendedEndTime()) {
            // Remove a notification when the meeting extended time end
            long delay = item.getExtendedEndTime() - currentTime;
            nextFuture = executor.schedule(removeObsoleteCalendarItemsRunnable, delay, TimeUnit.MILLISECONDS);
        } else {
            // No action is scheduled here, and the previous one has already been cancelled.
            log.error("Next calendar item is obsolete!");
        }
    }

    private static List<String> getCalendarItemsIDsStartingAt(List<CalendarItem> calendarItems, long time) {
        List<String> eventsIDs = new ArrayList<>(calendarItems.size());
        for (CalendarItem calendarItem : calendarItems) {
            if (calendarItem.getBegin() == time) {
                eventsIDs.add(calendarItem.getEventId());
            }
        }
        return eventsIDs;
    }

    /**
     * Cancels all already scheduled actions.
     */
    private void cancelPreviousRunnable() {
        if (nextFuture != null) {
            if (!nextFuture.isDone()) {
                log.debug("Cancelling previous runnable");
                // Passing true interrupts the action if it is already running on the executor
                // thread.
                nextFuture.cancel(true);
            }
        }
    }

    /**
     * Chooses among the items that are not all-day either the closest upcoming one or the one
     * whose end (or extended end) comes first, whichever happens earlier.
     *
     * @param calendarItems calendar items fetched from the Calendar application
     * @return selected next meeting
     */
    private static CalendarItem getNextCalendarItem(List<CalendarItem> calendarItems) {
        // Returns null when the list is empty, or when every item is all-day or entirely in the
        // past.
        if (calendarItems.isEmpty()) {
            return null;
        }

        CalendarItem upcomingItem = null;
        CalendarItem runningItem = null;
        long currentTime = System.currentTimeMillis();

        long runningItemEnd = 0;
        for (CalendarItem calendarItem : calendarItems) {
            if(calendarItem.isAllDay()){
                continue;
            }
            long begin = calendarItem.getBegin();
            // On equal begin times the item that comes first in the list is kept, because the
            // comparison is strict.
            if (begin >= currentTime && (upcomingItem == null || upcomingItem.getBegin() > begin)) {
                upcomingItem = calendarItem;
            }

            long end = calendarItem.getEnd();
            long extendedEndTime = calendarItem.getExtendedEndTime();

            // The first qualifying item uses its end if that end is still ahead, otherwise its
            // extended end.
            if (runningItem == null) {
                if (end >= currentTime) {
                    runningItem = calendarItem;
                    runningItemEnd = end;
                } else if (extendedEndTime >= currentTime) {
                    runningItem = calendarItem;
                    runningItemEnd = extendedEndTime;
                }
            } else if (end >= currentTime && runningItemEnd >= end) {
                runningItem = calendarItem;
                runningItemEnd = end;
            } else if (extendedEndTime >= currentTime && runningItemEnd >= extendedEndTime) {
                runningItem = calendarItem;
                runningItemEnd = extendedEndTime;
            }
        }
        if (upcomingItem != null && runningItem != null) {
            // A tie goes to the upcoming item. Example: begin 10:00 and running end 10:00 selects
            // the upcoming item.
            return (upcomingItem.getBegin() <= runningItemEnd) ? upcomingItem : runningItem;
        } else if (upcomingItem == null) {
            return runningItem;
        }
        return upcomingItem;
    }

    /**
     * Schedules daily refresh of calendar events list so it will be up to date in every day.
     */
    private void scheduleRefreshEveryDay() {
        // Example: at 15:30 on Monday the first run is Tuesday 00:01 and it repeats every 24 hours
        // after that.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.set(Calendar.HOUR_OF_DAY, 0);
        tomorrow.set(Calendar.MINUTE, 1);
        tomorrow.set(Calendar.SECOND, 0);
        tomorrow.set(Calendar.MILLISECOND, 0);
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);

        long initialDelay = tomorrow.getTimeInMillis() - System.currentTimeMillis();
        // A fixed rate of 24 hours in milliseconds ignores daylight saving shifts, so the run time
        // can drift by an hour from 00:01.
        executor.scheduleAtFixedRate(getCalendarEventsTask, initialDelay, TimeUnit.DAYS.toMillis(1),
                TimeUnit.MILLISECONDS);
    }

    /**
     * Runs the calendar events task unless it is already running.
     */
    private void requestCalendarItemsUpdate() {
        // The isRunning check and the execute call are separate steps, so a second request that
        // arrives between them can still queue another run.
        if (!getCalendarEventsTask.isRunning()) {
            executor.execute(getCalendarEventsTask);
        }
    }

    /**
     * Removes obsolete calendar items from the cache and removes notifications
     * of items that have ended.
     */
    private void removeObsoleteCalendarItems() {
        List<CalendarItem> calendarItems = calendarItemsRepository.getCalendarItems();
        List<CalendarItem> obsoleteItems = new ArrayList<>(calendarItems.size());
        for (CalendarItem calendarItem : calendarItems) {
            if (calendarItem.isObsolete()) {
                obsoleteItems.add(calendarItem);
            }
            // An ended item loses its notification even when it is not yet obsolete enough to be
            // removed from the cache.
            if (calendarItem.hasEnded()) {
                meetingsNotificationManager.removeItem(calendarItem);
            }
        }
        // Items are removed after the loop so the list being iterated is not modified during
        // iteration.
        calendarItemsRepository.removeCalendarItems(obsoleteItems);
    }

    private void raiseNotificationForCalendarItems(List<String> eventsIDs) {
        List<CalendarItem> calendarItems = calendarItemsRepository.getCalendarItemsByIDs(eventsIDs);
        for (CalendarItem calendarItem : calendarItems) {
            meetingsNotificationManager.addItem(calendarItem);
        }
    }

    private final Runnable removeObsoleteCalendarItemsRunnable = new Runnable() {
        @Override
        public void run() {
            removeObsoleteCalendarItems();
            // Each completed action reschedules itself from the repository contents, which keeps
            // the chain of actions going.
            scheduleNextRunnable(calendarItemsRepository.getCalendarItems());
        }

    };

    private class RaiseNotificationForCalendarItemsRunnable extends NamedRunnable {

        private final List<String> eventsIDs;

        RaiseNotificationForCalendarItemsRunnable(List<String> eventsIDs) {
            super("CalendarNotification");
            this.eventsIDs = eventsIDs;
        }

        @Override
        protected void execute() {
            // Stale items are removed first, so an ended meeting's notification is gone before the
            // new ones are added.
            removeObsoleteCalendarItems();
            raiseNotificationForCalendarItems(eventsIDs);
            scheduleNextRunnable(calendarItemsRepository.getCalendarItems());
        }
    }

    private class CalendarChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Check status of the calendar items
            log.debug("Received {}", intent);
            requestCalendarItemsUpdate();
        }

        @Override
        public String toString() {
            // Logs a short name without the package instead of the fully qualified one.
            return ObjectUtil.getUnqualifiedObjectName(super.toString());
        }
    }
}
