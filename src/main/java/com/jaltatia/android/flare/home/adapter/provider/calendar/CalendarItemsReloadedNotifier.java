/*
 * Publishes reload events to registered listeners. A full reload carries the complete item list
 * for one type. A partial reload carries the changed items plus the IDs of deleted events.
 */
package com.jaltatia.android.flare.home.adapter.provider.calendar;

import android.support.annotation.NonNull;

import com.jaltatia.android.flare.home.adapter.provider.calendar.model.CalendarItem;

import java.util.List;
import java.util.Set;

public interface CalendarItemsReloadedNotifier {

    /** May be called multiple times. */
    void addListener(@NonNull CalendarItemsReloadedListener listener);

    /** Duplicated calls will be ignored. */
    void removeListener(@NonNull CalendarItemsReloadedListener listener);

    /**
     * The list given here replaces the listeners' whole view of items for that type.
     */
    void broadcastCalendarItemsReloaded(CalendarItemsRepository.CalendarItemType type, @NonNull List<CalendarItem> calendarItems);

    /** Allows partial updates. */
    void broadcastCalendarItemsPartiallyReloaded(CalendarItemsRepository.CalendarItemType type, @NonNull List<CalendarItem> itemsUpdated, @NonNull Set<String> deletedEventIds);

}
