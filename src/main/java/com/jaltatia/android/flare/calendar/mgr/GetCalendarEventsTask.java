/*
 * Reads the device calendars through the Android calendar content provider and turns each event
 * occurrence in an upcoming window into a CalendarItem. execute checks the READ_CALENDAR
 * permission, then walks every calendar row: it records a CalendarAvailabilityItem for that
 * calendar, and readEvents appends that calendar's instances to one shared list. readEvents builds
 * each item through readCalendarItem, which queries the event's attendees through readAttendees
 * and readAttendee. After all calendars are read, the calendar list goes to
 * calendarAvailabilityProvider, and the whole item list is broadcast once through
 * calendarItemsReloadedNotifier. The injected fields must be set before execute runs, and running
 * is raised before the queries and lowered after them.
 */
package com.jaltatia.android.flare.calendar.mgr;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import com.jaltatia.android.flare.calendar.model.Attendee;
import com.jaltatia.android.flare.calendar.model.AttendeeKt;
import com.jaltatia.android.flare.calendar.model.CalendarAvailabilityItem;
import com.jaltatia.android.flare.calendar.model.CalendarItem;
import com.jaltatia.android.flare.calendar.model.CalendarItemType;
import com.jaltatia.android.flare.calendar.model.Role;
import com.jaltatia.android.flare.calendar.model.Status;
import com.jaltatia.android.flare.calendar.model.Type;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.meeting.parsing.MeetingTextParser;
import com.jaltatia.android.flare.meeting.parsing.ParsedMeetingInfo;
import com.jaltatia.android.flare.permissions.PermissionsUtil;
import com.jaltatia.android.flare.unifiedportal.cache.UnifiedPortalConnectionCache;
import com.jaltatia.android.flare.util.NamedRunnable;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

/**
 * Fetch events from the local calendar and broadcast them to the calendar items listeners.
 */
class GetCalendarEventsTask extends NamedRunnable {

    /**
     * Columns read per calendar row: execute takes _ID, and readCalendarAvailabilityItem takes the
     * other three.
     */
    private static final String[] CALENDAR_PROJECTION = new String[] {
            CalendarContract.Calendars._ID,
            CalendarContract.Calendars.ACCOUNT_NAME,
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
            CalendarContract.Calendars.CALENDAR_COLOR
    };

    /**
     * Columns read by readCalendarItem, which takes BEGIN and END as the times of each occurrence
     * rather than the event's DTSTART and DTEND.
     */
    private static final String[] EVENTS_PROJECTION = new String[] {
            CalendarContract.Instances.EVENT_ID,
            CalendarContract.Instances.TITLE,
            CalendarContract.Instances.EVENT_LOCATION,
            CalendarContract.Instances.DESCRIPTION,
            CalendarContract.Instances.DTSTART,
            CalendarContract.Instances.DTEND,
            CalendarContract.Instances.BEGIN,
            CalendarContract.Instances.END,
            CalendarContract.Instances.ALL_DAY,
            CalendarContract.Instances.CALENDAR_COLOR,
            CalendarContract.Instances.SELF_ATTENDEE_STATUS
    };

    /**
     * Columns read by readAttendee for each attendee row of one event.
     */
    private static final String[] ATTENDEES_PROJECTION = new String[] {
            CalendarContract.Attendees.ATTENDEE_NAME,
            CalendarContract.Attendees.ATTENDEE_EMAIL,
            CalendarContract.Attendees.ATTENDEE_RELATIONSHIP,
            CalendarContract.Attendees.ATTENDEE_TYPE,
            CalendarContract.Attendees.ATTENDEE_STATUS
    };

    /**
     * Days added to the window end by getEndOfRequestedPeriod, which adds 7 instead when the
     * shifted start falls on a day before today.
     */
    private static final int REQUESTED_PERIOD_OFFSET_WEEK = 6;
    /**
     * Value of the ALL_DAY column that marks an all-day event; any other value is treated as
     * timed.
     */
    private static final int ALL_DAY_EVENT = 1;

    private final Logger log = LoggerFactory.getLogger(GetCalendarEventsTask.class);

    @SuppressWarnings("NullableProblems") // Dagger 2 will assign these non-null
    @Inject @ApplicationContext protected Context context;
    @SuppressWarnings("NullableProblems") // Dagger 2 will assign these non-null
    @Inject @DefaultSharedPreferences protected SharedPreferences preferences;
    @SuppressWarnings("NullableProblems") // Dagger 2 will assign these non-null
    @Inject protected ContentResolver contentResolver;
    @SuppressWarnings("NullableProblems") // Dagger 2 will assign these non-null
    @Inject protected CalendarItemsReloadedNotifier calendarItemsReloadedNotifier;
    @SuppressWarnings("NullableProblems") // Dagger 2 will assign these non-null
    @Inject protected CalendarAvailabilityProvider calendarAvailabilityProvider;
    @SuppressWarnings("NullableProblems") // Dagger 2 will assign these non-null
    @Inject protected MeetingTextParser parser;
    @SuppressWarnings("NullableProblems") // Dagger 2 will assign these non-null
    @Inject protected UnifiedPortalConnectionCache unifiedPortalConnectionCache;
    /**
     * Set to true by execute before it queries calendars, and back to false after the calendar
     * cursor is handled; read through isRunning.
     */
    private boolean running = false;

    /**
     * Shared by all instances, so each task gets a distinct name: the first is CalendarFetch-1,
     * the next CalendarFetch-2.
     */
    private static final AtomicInteger THREAD_COUNT = new AtomicInteger(1);

    /**
     * The constructor sets only the name, so the injected fields stay null until Dagger fills
     * them.
     */
    @Inject
    public GetCalendarEventsTask() { super("CalendarFetch-" + THREAD_COUNT.getAndIncrement()); }

    public boolean isRunning() {
        return running;
    }

    /**
     * This method fetches calendar items from device calendar. For each calendar found on device, the
     * instances up to the end of the requested period are queried and prepared as CalendarItems. Once all
     * the CalendarItems are retrieved, the calendar list is updated and listeners are notified.
     */
    @SuppressWarnings("PMD.AvoidCatchingGenericException")
    @Override
    protected void execute() {

        // If the permission is missing, execute returns before running is set, and neither the
        // calendar list nor the listeners are updated.
        if (PermissionsUtil.lacksPermissions(context, "android.permission.READ_CALENDAR")) {
            // Without this permission the queries below would throw SecurityExceptions.
            log.error("Unable to read device calendar due to lack of permissions");
            return;
        }

        running = true;
        log.debug("Reading calendar events from content provider");
        // With no selection, every calendar on the device is returned, whether or not it is shown.
        Cursor cursor = contentResolver.query(CalendarContract.Calendars.CONTENT_URI, CALENDAR_PROJECTION, null /* selection */, null /* selectionArgs */, null /* sortOrder */);
        // A null cursor skips the update and the broadcast, so listeners hear nothing on that
        // pass.
        if (cursor != null) {
            try {
                List<CalendarItem> calendarItems = new ArrayList<>();
                List<CalendarAvailabilityItem> items = new ArrayList<>(); //All Calendars, whether active or NOT
                // Each row is one calendar, and readEvents runs a separate instances query for
                // each one.
                while (cursor.moveToNext()) {
                    long calendarId = cursor.getLong(cursor.getColumnIndex(CalendarContract.Calendars._ID));
                    CalendarAvailabilityItem item = readCalendarAvailabilityItem(cursor, calendarId);
                    items.add(item);
                    // The account name is passed down so that readAttendee can mark the attendee
                    // whose email equals it as host.
                    readEvents(calendarItems, calendarId, item.getAccountName());
                }
                // The calendar list is updated before the broadcast, so the list is already
                // current when listeners receive the items.
                calendarAvailabilityProvider.updateCalendarList(CalendarItemType.DEVICE, items);
                notifyCalendarUpdatedListeners(calendarItems);
            } catch (Exception ex) {
                log.error("exception " + Log.getStackTraceString(ex));
            } finally {
                // Closing in finally releases the cursor on both the normal and the failing path.
                cursor.close();
            }

        }
        running = false;
    }

    /**
     * Builds a DEVICE availability entry from the current calendar row, with the numeric calendar
     * id turned into a string.
     */
    private static CalendarAvailabilityItem readCalendarAvailabilityItem(Cursor cursor, long id) {
        String accountName = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.ACCOUNT_NAME));
        String displayname = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME));
        int color = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars.CALENDAR_COLOR));

        return new CalendarAvailabilityItem(CalendarItemType.DEVICE, Long.toString(id), accountName, displayname, color);
    }

    /**
     * All calendars' items go out in one broadcast tagged as DEVICE items.
     */
    private void notifyCalendarUpdatedListeners(List<CalendarItem> calendarItems) {
        log.debug("Loaded {} calendar items from device; notifying listeners", calendarItems.size());
        calendarItemsReloadedNotifier.broadcastCalendarItemsReloaded(CalendarItemType.DEVICE, calendarItems);
    }

    /**
     * Appends one CalendarItem per instance of the given calendar to the shared list. Each
     * calendar's items are sorted by DTSTART, but the whole list is grouped by calendar and is not
     * sorted across calendars.
     */
    private void readEvents(List<CalendarItem> calendarItems, long calendarId, String accountName) {
        // The window is rebuilt for each calendar from the current clock, so calendars read later
        // may start slightly later.
        Uri uri = buildInstancesUri();

        String[] args = new String[] {String.valueOf(calendarId)};

        // The selection limits the instances to this calendar's id, which is bound as a query
        // argument.
        Cursor cursor = contentResolver.query(uri, EVENTS_PROJECTION, CalendarContract.Instances.CALENDAR_ID + "=?", args, CalendarContract.Instances.DTSTART + " ASC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    CalendarItem item = readCalendarItem(cursor, calendarId, accountName);
                    calendarItems.add(item);
                }
            } catch (Exception ex) {
                // A failure stops reading this calendar's remaining rows, but items already added
                // stay in the list.
                log.error("exception " + Log.getStackTraceString(ex));
            } finally {
                cursor.close();
            }
        }
    }

    @SuppressWarnings("PMD.AvoidCatchingGenericException")
    private CalendarItem readCalendarItem(Cursor cursor, long calendarId, String accountName) {
        CalendarItem calendarItem = new CalendarItem();
        try {
            int eventId = cursor.getInt(cursor.getColumnIndex(CalendarContract.Instances.EVENT_ID));
            long startTime = cursor.getLong(cursor.getColumnIndex(CalendarContract.Instances.BEGIN));
            long endTime = cursor.getLong(cursor.getColumnIndex(CalendarContract.Instances.END));
            String title = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE));
            String location = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EVENT_LOCATION));
            String description = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION));
            int color = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.CALENDAR_COLOR));
            boolean isAllDayEvent = (cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.ALL_DAY)) == ALL_DAY_EVENT);
            int selfAttendeeStatus = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.SELF_ATTENDEE_STATUS));

            // All-day times are shifted by the local offset at the start. With an offset of plus
            // two hours (7,200,000 ms), a begin of 00:00 UTC becomes 22:00 UTC the previous day,
            // which is 00:00 local. The end moves by the same amount.
            if (isAllDayEvent) {
                TimeZone tz = TimeZone.getDefault();
                long offset = tz.getOffset(startTime);
                startTime -= offset;
                endTime -= offset;
            }

            calendarItem.setEventId(eventId);
            calendarItem.setTitle(title);
            calendarItem.setCalendarColor(color);
            calendarItem.setBegin(startTime);
            calendarItem.setEnd(endTime);
            calendarItem.setLocation(location);
            // Location and description are parsed separately, and both results are combined with
            // the preferences and the connection cache into the click-to-join info.
            calendarItem.setClickToJoinInfo(new ParsedMeetingInfo(parser.getParsedMeetingInfo(location),
                                                                  parser.getParsedMeetingInfo(description),
                                                                  preferences,
                                                                  unifiedPortalConnectionCache));
            calendarItem.setDescription(description);
            // This runs one attendee query per instance, so an event that recurs in the window is
            // queried once per occurrence.
            readAttendees(calendarItem, eventId, accountName);
            calendarItem.setAllDay(isAllDayEvent);
            // Attendee status constants are NONE 0, ACCEPTED 1, DECLINED 2, INVITED 3 and
            // TENTATIVE 4, so only NONE and ACCEPTED count as accepted.
            calendarItem.setAccepted(selfAttendeeStatus < CalendarContract.Attendees.ATTENDEE_STATUS_DECLINED);
            calendarItem.setCalendarID(Long.toString(calendarId));

        } catch (Exception ex) {
            log.error("exception " + Log.getStackTraceString(ex));
        }

        return calendarItem;
    }

    /**
     * The window starts at the current time minus CalendarItem.EXTEND_END_TIME and ends at the
     * last millisecond of a later day. If the shift moves the start back past midnight into
     * yesterday, 7 days are added instead of 6. Both cases end on the same day, six days after
     * today.
     */
    private static Uri buildInstancesUri() {
        final long now = System.currentTimeMillis() - CalendarItem.EXTEND_END_TIME;
        final long end = getEndOfRequestedPeriod(now,
                DateUtils.isToday(now) ? REQUESTED_PERIOD_OFFSET_WEEK : REQUESTED_PERIOD_OFFSET_WEEK + 1);

        Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
        // The instances URI needs the begin and end times, in epoch milliseconds, appended as two
        // path segments in that order.
        ContentUris.appendId(builder, now);
        ContentUris.appendId(builder, end);
        return builder.build();
    }

    /**
     * Returns the last millisecond of the day that is toSum days after end, in the default time
     * zone. For example, toSum 6 from Monday 10:00 gives the following Sunday 23:59:59.999. A
     * toSum of 0 or less gives the end of the same day.
     */
    private static long getEndOfRequestedPeriod(long end, int toSum) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(end);
        if (toSum > 0) {
            // Adding to DAY_OF_WEEK advances by whole days and rolls over months and years as
            // needed.
            time.add(Calendar.DAY_OF_WEEK, toSum);
        }
        time.set(Calendar.HOUR_OF_DAY, 23);
        time.set(Calendar.MINUTE, 59);
        time.set(Calendar.SECOND, 59);
        time.set(Calendar.MILLISECOND, 999);
        return time.getTimeInMillis();
    }

    /**
     * Replaces the item's attendees with the event's rows. If the cursor is null, or reading fails
     * part way, setAttendees is not called, and the item keeps its earlier attendees.
     */
    private void readAttendees(CalendarItem item, long eventId, String accountName) {
        Cursor cursor = contentResolver.query(CalendarContract.Attendees.CONTENT_URI, ATTENDEES_PROJECTION,
                CalendarContract.Attendees.EVENT_ID + "=?", new String[] { String.valueOf(eventId) }, null);

        if (cursor != null) {
            try {
                // The list is sized to the row count, since each row adds one attendee.
                List<Attendee> attendees = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    attendees.add(readAttendee(cursor, accountName));
                }
                item.setAttendees(attendees);
            } catch (Exception ex) {
                log.error("exception " + Log.getStackTraceString(ex));
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Builds one Attendee from the current row. A null name or email becomes an empty string, and
     * the three numeric columns are mapped through the AttendeeKt lookups.
     */
    private static Attendee readAttendee(Cursor attendeeCursor, String accountName) {
        String name = attendeeCursor.getString(
                attendeeCursor.getColumnIndex(CalendarContract.Attendees.ATTENDEE_NAME)) == null ? ""
                : attendeeCursor.getString(attendeeCursor.getColumnIndex(CalendarContract.Attendees.ATTENDEE_NAME));
        String email = attendeeCursor.getString(
                attendeeCursor.getColumnIndex(CalendarContract.Attendees.ATTENDEE_EMAIL)) != null ?
                attendeeCursor.getString(attendeeCursor.getColumnIndex(CalendarContract.Attendees.ATTENDEE_EMAIL)) : "";
        Type type = AttendeeKt.getTypeByConstant(attendeeCursor.getInt(
                attendeeCursor.getColumnIndex(CalendarContract.Attendees.ATTENDEE_TYPE)));
        Role role = AttendeeKt.getRoleByConstant(attendeeCursor.getInt(
                attendeeCursor.getColumnIndex(CalendarContract.Attendees.ATTENDEE_RELATIONSHIP)));
        Status status = AttendeeKt.getStatusByConstant(attendeeCursor.getInt(
                attendeeCursor.getColumnIndex(CalendarContract.Attendees.ATTENDEE_STATUS)));
        // The attendee is host only when the email and the account name are both non-empty and
        // match exactly, with case taken into account.
        boolean isHost = !TextUtils.isEmpty(email) && !TextUtils.isEmpty(accountName) && email.equals(accountName);

        return new Attendee(name, email, type, role, status, isHost);
    }

}
