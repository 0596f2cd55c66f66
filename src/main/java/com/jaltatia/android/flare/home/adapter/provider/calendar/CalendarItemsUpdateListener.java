package com.jaltatia.android.flare.home.adapter.provider.calendar;

import android.support.annotation.NonNull;

import com.jaltatia.android.flare.home.adapter.provider.calendar.model.CalendarItem;

import java.util.List;

/**
 * Receives repository changes; the list given is a filtered snapshot, separate from the
 * repository's own list.
 */
public interface CalendarItemsUpdateListener {

    /**
     * Called when calendar items list is updated.
     *
     * @param updatedCalendarItems list of fresh calendarItems
     */
    void onCalendarItemsUpdated(final @NonNull List<CalendarItem> updatedCalendarItems);

    /**
     * Sent after click-to-join info may have changed, with no item list attached.
     */
    void onClickToJoinInformationUpdated();
}
