package com.jaltatia.android.flare.calendar.mgr;

import com.jaltatia.android.flare.calendar.model.CalendarItem;
import com.jaltatia.android.flare.calendar.model.CalendarItemType;

import java.util.List;
import java.util.Set;

/**
 * Notifier that informs listeners about change in calendar list caused by a reload.
 */
public interface CalendarItemsReloadedNotifier {

    /**
     * Adds listener for calendar items update. This callback calls
     * {@link CalendarItemsReloadedListener#onCalendarItemsReloaded(CalendarItemType, List)} and
     * {@link CalendarItemsReloadedListener#onCalendarItemsPartiallyReloaded(CalendarItemType, List, Set)}
     * These methods are called synchronously on the broadcasting thread. Callback implementor
     * is responsible for delivering changes to the method receiver on the thread that it is used to.
     *
     * @param listener listener to add to notifier pool
     */
    void addListener(CalendarItemsReloadedListener listener);

    /**
     * Removes calendar items update listener from notifier pool.
     *
     * @param listener listener to be removed from notifier pool
     */
    void removeListener(CalendarItemsReloadedListener listener);

    /**
     * Runs callback after new calendar items were fetched.
     *
     * @param calendarItemType type of the fetched items
     * @param calendarItems new fetched items
     */
    void broadcastCalendarItemsReloaded(CalendarItemType calendarItemType, List<CalendarItem> calendarItems);

    /**
     * Runs callback that updates list of calendar items with partial changes that allow
     * update just few items instead of refreshing all the list.
     *
     * @param calendarItemType type of the updated items
     * @param updatedCalendarItems   list of calendar items that shall be updated
     * @param removedCalendarItemIds list of IDs of calendar items that shall be removed
     */
    void broadcastCalendarItemsPartiallyReloaded(CalendarItemType calendarItemType, List<CalendarItem> updatedCalendarItems, Set<String> removedCalendarItemIds);

}
