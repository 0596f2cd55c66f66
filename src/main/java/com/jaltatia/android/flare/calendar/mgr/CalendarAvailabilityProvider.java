/*
 * Contract for a list of calendar availability items grouped by CalendarItemType. It covers
 * merging and removing items per type, saving the list, finding an item by id, a show-full-day
 * flag, and a check whether no item is enabled.
 */
package com.jaltatia.android.flare.calendar.mgr;

import com.jaltatia.android.flare.calendar.model.CalendarAvailabilityItem;
import com.jaltatia.android.flare.calendar.model.CalendarItemType;

import java.util.List;

public interface CalendarAvailabilityProvider {

    void updateCalendarList(CalendarItemType type, List<CalendarAvailabilityItem> list);

    void saveToPreferences();

    List<CalendarAvailabilityItem> getCalendarAvailabilityItems();

    CalendarAvailabilityItem getCalendarAvailabilityItemByID(String id);

    void removeCalendarsByType(CalendarItemType type);

    boolean isShowFullDayEnabled();

    void setShowFullDayEnabled(boolean isEnabled);

    boolean isCalendarAvailabilityItemsUnselected();
}
