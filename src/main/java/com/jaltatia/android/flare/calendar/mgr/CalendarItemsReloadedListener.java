package com.jaltatia.android.flare.calendar.mgr;

import com.jaltatia.android.flare.calendar.model.CalendarItem;
import com.jaltatia.android.flare.calendar.model.CalendarItemType;

import java.util.List;
import java.util.Set;

/**
 * Listener that catches information about change in calendar items caused by a reload.
 */
public interface CalendarItemsReloadedListener {

    /**
     * Runs callback after new calendar items were fetched.
     *
     * @param calendarItems new fetched items
     */
    void onCalendarItemsReloaded(CalendarItemType calendarItemType, List<CalendarItem> calendarItems);

    /**
     * Runs callback that updates list of calendar items with partial changes that allow
     * update just few items instead of refreshing all the list.
     *
     * @param updatedCalendarItems   list of calendar items that shall be updated
     * @param removedCalendarItemIds list of IDs of calendar items that shall be removed
     */
    void onCalendarItemsPartiallyReloaded(CalendarItemType calendarItemType, List<CalendarItem> updatedCalendarItems, Set<String> removedCalendarItemIds);

}
