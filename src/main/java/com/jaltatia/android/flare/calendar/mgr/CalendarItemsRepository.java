package com.jaltatia.android.flare.calendar.mgr;

import com.jaltatia.android.flare.calendar.model.CalendarItem;
import com.jaltatia.android.flare.meeting.parsing.MeetingCallInfo;

import java.util.List;

/**
 * Repository of cached calendar items.
 */
public interface CalendarItemsRepository {

    /**
     * Gets calendar item identified by ID.
     *
     * @param eventId id of the event to be found
     * @return calendar event that has the same ID
     */
    CalendarItem getCalendarItemById(String eventId);

    /**
     * Fetches calendar items with provided IDs that are stored in the cache.
     *
     * @param eventsIDs IDs of the calendar events that should be fetched
     * @return requested and cached calendar items.
     */
    List<CalendarItem> getCalendarItemsByIDs(List<String> eventsIDs);

    /**
     * Updates current stored click-to-join information.
     *
     * @param showClickToJoin new click-to-join information
     */
    void updateClickToJoinInformation(boolean showClickToJoin);

    /**
     * Gets meeting call information for the next meeting, used for click-to-join.
     *
     * @return call information of the next meeting
     */
    MeetingCallInfo getMeetingCallInfoForNextMeeting();

    /**
     * Removes calendar items from the cache
     *
     * @param calendarItems item to remove from the cache
     */
    void removeCalendarItems(List<CalendarItem> calendarItems);

    /**
     * @return Calendar items that should be displayed on the device.
     */
    List<CalendarItem> getCalendarItemsToDisplay();

    /**
     * @return Calendar items that have been fetched.
     */
    List<CalendarItem> getCalendarItems();
}
