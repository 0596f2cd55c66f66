package com.jaltatia.android.flare.calendar.model;

import android.content.res.Resources;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.home.adapter.item.HomeListItem;
import com.jaltatia.android.flare.meeting.parsing.ParsedMeetingInfo;
import com.jaltatia.android.flare.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * One calendar event shown in the home list; equality and hashing go by event ID alone.
 */
public class CalendarItem extends HomeListItem {
    private static final int INVALID_EVENT_TIME = -1;

    /**
     * Grace period after the end, e.g. an event ending at 10:00 stays current until 10:15.
     */
    public static final long EXTEND_END_TIME = TimeUnit.MINUTES.toMillis(15);
    public static final boolean LOG_CALENDAR_EVENTS = false;

    private String eventId;
    private String calendarID;
    private String title;
    private String description;
    private long begin;
    private long end;
    private boolean allDay;
    private boolean accepted;
    private String location;
    private final List<Attendee> attendees = new ArrayList<>();
    private ParsedMeetingInfo clickToJoinInfo;
    private int calendarColor;
    private MeetingRecurrenceType meetingRecurrenceType;
    private boolean isCancelled;

    public enum MeetingDateType {
        TODAY,
        TOMORROW,
        OTHER
    }

    public CalendarItem() {}

    public CalendarItem(HomeListItem.ItemType itemType) {
        super(itemType);
    }

    public enum ClickToCallType {
        AUDIO,
        VIDEO,
        SPACE,
        THIRD_PARTY_CONFERENCE,
        OTHER,
        PEXIP
    }

    public enum MeetingRecurrenceType {
        UNKNOWN,
        SINGLE,
        OCCURRENCE,
        EXCEPTION,
        RECURRING_MASTER;

        /**
         * Matches case-insensitively, so "RecurringMaster" maps to RECURRING_MASTER; unknown text
         * gives UNKNOWN, and null throws.
         */
        public static MeetingRecurrenceType fromEwsCalendarItemType(String calendarItemType) {
            switch (calendarItemType.toLowerCase()) {
                case "single":
                    return SINGLE;
                case "occurrence":
                    return OCCURRENCE;
                case "exception":
                    return EXCEPTION;
                case "recurringmaster":
                    return RECURRING_MASTER;
                default:
                    return UNKNOWN;
            }
        }
    }

    /**
     * Gets the event ID.
     *
     * @return              the event ID
     */
    public String getEventId() {
        return eventId;
    }

    /**
     * Sets the event ID.
     *
     * @param eventId   the event ID
     */
    public void setEventId(long eventId) {
        this.eventId = Long.toString(eventId);
    }

    /**
     * Sets the event ID.
     *
     * @param eventId   the event ID
     */
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * Gets the calendarID.
     *
     * @return              the calendar ID
     */
    public String getCalendarID() {
        return calendarID;
    }

    /**
     * Sets the calendar id.
     *
     * @param calendarID     the name of the calendar in which the event is booked
     */
    public void setCalendarID(String calendarID) {
        this.calendarID = calendarID;
    }

    /**
     * Gets the title.
     *
     * @return              the title, or an empty string if none is set
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    /**
     * Sets the title.
     *
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Gets the description.
     *
     * @return              the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the description.
     *
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Gets the begin.
     *
     * @return              the begin time
     */
    public long getBegin() {
        return begin;
    }

    /**
     * Sets the begin.
     *
     */
    public void setBegin(long begin) {
        this.begin = begin;
    }

    /**
     * Gets the end.
     *
     * @return              the end time
     */
    public long getEnd() {
        return end;
    }

    /**
     * Gets the extended end time of the event it is current end time plus {@link #EXTEND_END_TIME}.
     * @return the extended end time of the event
     */
    public long getExtendedEndTime() {
        return end + EXTEND_END_TIME;
    }

    /**
     * Sets the end.
     *
     */
    public void setEnd(long end) {
        this.end = end;
    }

    /**
     * Is the event all-day event.
     *
     * @return              true if all-day false otherwise
     */
    public boolean isAllDay() {
        return allDay;
    }

    /**
     * Sets the all-day.
     *
     */
    public void setAllDay(boolean allDay) {
        this.allDay = allDay;
    }

    /**
     * Gets the attendees.
     *
     */
    public List<Attendee> getAttendees() {
        // Read-only view over the live list, so later setAttendees calls show through it.
        return Collections.unmodifiableList(attendees);
    }

    /**
     * Sets the attendees.
     *
     */
    public void setAttendees(List<Attendee> attendees) {
        // Copies into the owned list, so the caller's list can change later without affecting this
        // item.
        this.attendees.clear();
        this.attendees.addAll(attendees);
    }

    /**
     * Was event with event ID from calendar manually accepted(clicked on Accept button).
     *
     * @return              true if was accepted(clicked on Accept) by user false otherwise
     */
    public boolean isAccepted() {
        return accepted;
    }

    /**
     * Sets the accepted.
     *
     */
    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

    /**
     * Gets the location.
     *
     * @return              location
     */
    public String getLocation() {
        return location;
    }

    /**
     * Sets the location.
     *
     */
    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Gets the {@link ParsedMeetingInfo} for that meeting.
     *
     * @return              clickToJoinInfo
     */
    public ParsedMeetingInfo getClickToJoinInfo() {
        // Settings are applied on every read; an item whose join info was never set throws here.
        clickToJoinInfo.applySettings();
        return clickToJoinInfo;
    }

    /**
     * Checks run in order, so an invite matching several kinds takes the first match; AUDIO and
     * OTHER are never returned.
     */
    public ClickToCallType getClickToCallType() {
        if (clickToJoinInfo.isZangSpaceInvite()) {
            return ClickToCallType.SPACE;
        }
        if (clickToJoinInfo.isPexipMeetingInvite()) {
            return ClickToCallType.PEXIP;
        }
        if (clickToJoinInfo.isThirdPartyConference()) {
            return ClickToCallType.THIRD_PARTY_CONFERENCE;
        }

        return ClickToCallType.VIDEO;
    }

    /**
     * Sets the clickToJoinInfo.
     *
     * @param clickToJoinInfo   the clickToJoinInfo
     */
    public void setClickToJoinInfo(ParsedMeetingInfo clickToJoinInfo) {
        this.clickToJoinInfo = clickToJoinInfo;
    }

    /**
     * Resets the portal cache of the clickToJoinInfo.
     */
    public void updateClickToJoinInfo() {
        clickToJoinInfo.portalCacheReset();
    }

    /**
     * Gets color to be used for calendar which this event is part of.
     *
     * @return color for calendar
     */
    public int getCalendarColor() {
        return calendarColor;
    }

    /**
     * Sets the color for calendar which this event is part of.
     *
     * @param color color for calendar
     */
    public void setCalendarColor(int color) {
        this.calendarColor = color;
    }

    /**
     * Gets the recurrence type of this event instance.
     *
     * @return recurrence type of this event
     */
    public MeetingRecurrenceType getMeetingRecurrenceType() {
        return meetingRecurrenceType;
    }

    /**
     * Sets the recurrence type for this event instance.
     *
     * @param meetingRecurrenceType the recurrence type to set
     */
    public void setMeetingRecurrenceType(MeetingRecurrenceType meetingRecurrenceType) {
        this.meetingRecurrenceType = meetingRecurrenceType;
    }

    /**
     * Gets the organizer of the event.
     * @return organizer or null if can not determine the organizer.
     */
    public Attendee getOrganizer() {
        // Falls back to the first attendee when no one has the organizer role; null only for an
        // empty list.
        if (!attendees.isEmpty()) {
            Attendee organizer = AttendeeKt.findAttendeeByRole(attendees, Role.ORGANIZER);
            if (organizer != null) {
                return organizer;
            } else {
                return attendees.get(0);
            }
        }
        return null;
    }

    /**
     * Gets list of attendees, excluding the owner, that have given {@link Status}.
     * @param status of attendees that need to return. Can not be null.
     * @return list of attendees that have given status
     */
    public List<Attendee> getAttendeesByStatus(Status status) {
        List<Attendee> resultList = new ArrayList<>(attendees.size());

        for (Attendee attendee : attendees) {
            // The owner is skipped even when their status matches.
            if (attendee.getStatus() == status && !attendee.isOwner()) {
                resultList.add(attendee);
            }
        }
        return resultList;
    }

    /**
     * Gets the number of other attendees for an event.
     *
     * @return              number of other attendees
     */
    public int getOtherAttendeesCount() {
        // Counts everyone except one person; gives -1 when there are no attendees.
        return attendees.size() - 1;
    }

    /**
     * Returns whether the current time is between the begin time and end time.
     *
     * @return true if the event is currently in progress
     */
    public boolean isInProgress() {
        long timeNow = System.currentTimeMillis();
        // Both bounds are inclusive.
        return begin <= timeNow && timeNow <= end;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CalendarItem eventModels = (CalendarItem) o;
        // Throws if this item's event ID was never set.
        return eventId.equals(eventModels.eventId);
    }

    @Override
    public int hashCode() {
        return eventId.hashCode();
    }

    private boolean isTodaysMeeting() {
        long now = System.currentTimeMillis();

        // All-day events use a plain range check against now; timed events use the calendar-day
        // check.
        return allDay ? DateUtil.isTimeBetween(now, begin, end) : DateUtil.isActiveToday(now, begin, end);
    }

    private boolean isTomorrowsMeeting() {
        long now = System.currentTimeMillis();

        return allDay ? DateUtil.isActiveTomorrowAllDay(now, begin, end) : DateUtil.isActiveTomorrow(now, begin, end);
    }

    /**
     * Today takes priority, so an event active both today and tomorrow reports TODAY.
     */
    public MeetingDateType getMeetingDateType() {
        if (isTodaysMeeting()) {
            return MeetingDateType.TODAY;
        } else if (isTomorrowsMeeting()) {
            return MeetingDateType.TOMORROW;
        } else {
            return MeetingDateType.OTHER;
        }
    }

    @Override
    public String getEmptyPlaceholderText(Resources resources) {
        return resources.getString(R.string.home_list_item_message_no_meetings);
    }

    @Override
    public String getUnavailablePlaceholderText(Resources resources) {
        return resources.getString(R.string.home_list_item_message_meetings_unavailable);
    }

    @Override
    public String getSelectCalendarPlaceholderText(Resources resources) {
        return resources.getString(R.string.select_calendar_txt);
    }

    /**
     * Gets the next event time of the event that is next relative to given {@code time}.
     * In case given time is already after the extended end time it will return -1.
     *
     * @param time the timestamp to be used as anchor point
     * @return the next event time or -1 if the extended end time is before the given {@code time}
     */
    public long getNextEventTime(long time) {
        // Returns the first upcoming boundary, e.g. with begin 9:00, end 10:00 and time 9:30 it
        // gives 10:00; at 10:05 it gives 10:15; at 10:20 it gives -1.
        if (begin >= time) {
            return begin;
        }

        if (end >= time) {
            return end;
        }

        if (getExtendedEndTime() >= time) {
            return getExtendedEndTime();
        }

        return INVALID_EVENT_TIME;
    }

    /**
     * Returns {@code true} if current time is after event end time. Otherwise, returns {@code false}.
     *
     * @return {@code true} if current time is after event end time. Otherwise, returns {@code false}.
     */
    public boolean hasEnded() {
        // True at the exact end instant as well.
        return end <= System.currentTimeMillis();
    }

    /**
     * Returns {@code true} if current time is after extended end time. Otherwise, returns {@code false}.
     *
     * @return {@code true} if current time is after extended end time. Otherwise, returns {@code false}.
     */
    public boolean isObsolete() {
        return getExtendedEndTime() <= System.currentTimeMillis();
    }

    public boolean isCancelled() {
        return isCancelled;
    }

    public void setCancelled(boolean isCancelled) {
        this.isCancelled = isCancelled;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
