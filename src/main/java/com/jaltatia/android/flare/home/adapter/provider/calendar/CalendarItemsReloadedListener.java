package com.jaltatia.android.flare.home.adapter.provider.calendar;

import android.support.annotation.NonNull;

import com.jaltatia.android.flare.home.adapter.provider.calendar.model.CalendarItem;

import java.util.List;
import java.util.Set;

/**
 * This listener is notified when repository of calendar items is reloaded (in whole, or in parts).
 */

public interface CalendarItemsReloadedListener {

    /** Called whenever calendar items are reloaded. */
    void onCalendarItemsReloaded(CalendarItemsRepository.CalendarItemType type, @NonNull List<CalendarItem> calendarItems);

    /** Called whenever calendar items are partially reloaded, with given updates, and deletions. */
    void onCalendarItemsPartiallyReloaded(CalendarItemsRepository.CalendarItemType type, @NonNull List<CalendarItem> itemsUpdated, @NonNull Set<String> deletedEventIds);

}
