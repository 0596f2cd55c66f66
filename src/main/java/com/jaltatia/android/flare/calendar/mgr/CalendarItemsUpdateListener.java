/*
 * Callback receiving an updated calendar item list, or a signal that click-to-join data changed.
 */
package com.jaltatia.android.flare.calendar.mgr;

import com.jaltatia.android.flare.calendar.model.CalendarItem;

import java.util.List;

public interface CalendarItemsUpdateListener {

    void onCalendarItemsUpdated(List<CalendarItem> calendarItems);

    void onClickToJoinInformationUpdated();
}
