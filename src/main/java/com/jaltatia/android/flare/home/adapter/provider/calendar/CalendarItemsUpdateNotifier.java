/*
 * Contract for fanning out repository changes: the repository pushes its display-filtered item
 * list or a click-to-join change, and registered update listeners receive it.
 */
package com.jaltatia.android.flare.home.adapter.provider.calendar;

import android.support.annotation.NonNull;

import com.jaltatia.android.flare.home.adapter.provider.calendar.model.CalendarItem;

import java.util.List;

public interface CalendarItemsUpdateNotifier {

    void broadcastCalendarItemsUpdated(@NonNull List<CalendarItem> calendarItems);

    void broadcastClickToJoinInformationUpdated();

    void addListener(@NonNull CalendarItemsUpdateListener listener);

    void removeListener(@NonNull CalendarItemsUpdateListener listener);
}
