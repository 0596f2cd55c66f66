/*
 * Declares a home-list source of calendar items. It adds a second, week-wide list, read by count
 * and position, and registration of listeners that are told when that week list changes.
 */
package com.jaltatia.android.flare.home.adapter.provider.calendar;

import com.jaltatia.android.flare.calendar.model.CalendarItem;
import com.jaltatia.android.flare.home.adapter.provider.HomeListItemsProvider;

public interface CalendarItemsProvider extends HomeListItemsProvider<CalendarItem> {

    void addListener(CalendarItemsProviderUpdateListener listener);
    void removeListener(CalendarItemsProviderUpdateListener listener);

    // Calendar items for the week
    int getWeekItemsCount();
    CalendarItem getWeekItemAt(int position);

}
