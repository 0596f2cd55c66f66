/*
 * Defines the store of per-calendar availability settings and two display flags that the picker
 * screen reads and updates.
 */
package com.jaltatia.android.flare.home.tomConfiguration.calendar;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jaltatia.android.flare.home.adapter.provider.calendar.CalendarItemsRepository;

import java.util.List;

public interface CalendarAvailabilityProvider {

    /**
     * Replaces every entry of one calendar type with the given list.
     */
    void updateCalendarList(CalendarItemsRepository.CalendarItemType calendarItemType, List<CalendarAvailabilityItem> list);

    /**
     * Persists the current entries, including flags changed on the returned items.
     */
    void saveToPreferences();

    @NonNull
    List<CalendarAvailabilityItem> getCalendarAvailabilityItems();

    @Nullable
    CalendarAvailabilityItem getCalendarAvailabilityItemByID(String calendarID);

    void removeCalendarsByType(CalendarItemsRepository.CalendarItemType calendarItemType);

    boolean isShowOnlyAcceptedEnabled();

    boolean isShowFullDayEnabled();

    void setShowOnlyAcceptedEnabled(final boolean value);

    void setShowFullDayEnabled(final boolean value);
}
