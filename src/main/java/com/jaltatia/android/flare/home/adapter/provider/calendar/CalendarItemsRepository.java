package com.jaltatia.android.flare.home.adapter.provider.calendar;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jaltatia.android.flare.home.adapter.provider.calendar.model.CalendarItem;
import com.jaltatia.android.flare.meeting.parsing.MeetingCallInfo;

import java.util.List;

/**
 * This interface stores and gives access to calendar items data from the repository.
 */

public interface CalendarItemsRepository {

    /**
     * All stored items, including any not meant for display.
     */
    @NonNull
    List<CalendarItem> getCalendarItems();

    @NonNull
    List<CalendarItem> getCalendarItemsToDisplay();

    /** Might return an empty list, but never null. */
    @NonNull
    List<CalendarItem> getCalendarItemsByIDs(@NonNull List<String> eventsIDs);

    /** Returns the calendar item that matches given eventId. */
    CalendarItem getCalendarItemById(String eventId);

    /**
     * Items not present are expected to be ignored.
     */
    void removeCalendarItems(@NonNull List<CalendarItem> calendarItemsToRemove);
    /**
     * Null when there is no next meeting or it carries no call information.
     */
    @Nullable
    MeetingCallInfo getMeetingCallInfoForNextMeeting();

    /**
     * DEVICE and EWS identify the source an item was loaded from.
     */
    enum CalendarItemType {DEVICE, EWS}

    /**
     * When true, previously resolved click-to-join results are discarded before updating.
     */
    void updateClickToJoinInformation(boolean disposeOldResult);
}
