/*
 * Listener registry that broadcasts calendar item lists and click-to-join refresh signals; the
 * repository calls it after each reload or removal.
 */
package com.jaltatia.android.flare.calendar.mgr;

import com.jaltatia.android.flare.calendar.model.CalendarItem;

import java.util.List;

public interface CalendarItemsUpdateNotifier {

    void addListener(CalendarItemsUpdateListener listener);

    void removeListener(CalendarItemsUpdateListener listener);

    void broadcastCalendarItemsUpdated(List<CalendarItem> calendarItems);

    void broadcastClickToJoinInformationUpdated();
}
