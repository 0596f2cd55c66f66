/*
 * Tests meetings read from the device calendar. A content provider registered under the calendar
 * authority answers calendar and instance queries with one fixed row each. The first test grants
 * calendar permission, broadcasts a provider change and waits on the notifier the fetcher's task
 * reports through; it then checks the meetings tab shows the meeting. The second test broadcasts a
 * reloaded list of ten meetings from one thread while the main thread keeps removing one of them
 * from the repository. It passes only if no broadcast throws.
 */
package com.jaltatia.android.flare.meeting;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.Screens;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsFetcher;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsReloadedListener;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsReloadedNotifier;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsRepository;
import com.jaltatia.android.flare.calendar.model.CalendarItem;
import com.jaltatia.android.flare.calendar.model.CalendarItemType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Meetings from the device calendar: when the calendar provider reports a change, the app reads
 * the device's calendars and their coming instances, and the meetings tab lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceCalendarMeetingsTest {

    /** The device's calendar provider, holding one calendar with one meeting in half an hour. */
    public static class DeviceCalendar extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes the caller's projection, and MatrixCursor's row builder ignores add
            // calls for columns outside it, so one row fits any projection the app asks for.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Times are taken at query time, so the meeting always lies ahead of the read however
            // late it runs.
            long now = System.currentTimeMillis();
            String path = uri.getPath();
            // Calendar URIs have paths beginning /calendars and instance URIs /instances/when/...,
            // so this tells the two queries apart. Any other path gets an empty cursor with the
            // requested columns.
            if (path.startsWith("/calendars")) {
                cursor.newRow().add(CalendarContract.Calendars._ID, 1L)
                        .add(CalendarContract.Calendars.ACCOUNT_NAME, "alice@example.com")
                        .add(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Work")
                        .add(CalendarContract.Calendars.CALENDAR_COLOR, 0xff3366cc);
            } else if (path.startsWith("/instances")) {
                // Begin is now + 1_800_000 ms (30 minutes) and end is now + 5_400_000 ms (90
                // minutes), giving a one-hour meeting in both the event and instance columns.
                cursor.newRow().add(CalendarContract.Instances.EVENT_ID, 7)
                        .add(CalendarContract.Instances.TITLE, "Budget planning")
                        .add(CalendarContract.Instances.EVENT_LOCATION, "Room 2")
                        .add(CalendarContract.Instances.DESCRIPTION, "")
                        .add(CalendarContract.Instances.DTSTART, now + 1_800_000L)
                        .add(CalendarContract.Instances.DTEND, now + 5_400_000L)
                        .add(CalendarContract.Instances.BEGIN, now + 1_800_000L)
                        .add(CalendarContract.Instances.END, now + 5_400_000L)
                        .add(CalendarContract.Instances.ALL_DAY, 0)
                        .add(CalendarContract.Instances.CALENDAR_COLOR, 0xff3366cc)
                        .add(CalendarContract.Instances.SELF_ATTENDEE_STATUS, CalendarContract.Attendees.ATTENDEE_STATUS_ACCEPTED);
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void listsTheMeetingsOfTheDeviceCalendar() throws Exception {
        FlareApplication app = (FlareApplication) RuntimeEnvironment.getApplication();
        // Queries the app makes through its ContentResolver for calendar URIs now reach
        // DeviceCalendar.
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        // Clears any client library static left by an earlier test, starts the SDK and runs the
        // main looper once.
        EwsStandInRun.startClientSdk();
        JoinMeetingActivity host = Robolectric.buildActivity(JoinMeetingActivity.class).setup().get();
        MeetingsFragment meetings = MeetingsFragment.newInstance();
        // commitNow attaches the fragment and builds its view at once, so the list can be read at
        // the end.
        host.getSupportFragmentManager().beginTransaction().replace(R.id.container, meetings).commitNow();

        CountDownLatch read = new CountDownLatch(1);
        // injected reads private fields by reflection, walking up superclasses. This reaches the
        // notifier that the fetcher's calendar-events task broadcasts through.
        CalendarItemsReloadedNotifier notifier = EwsStandInRun.injected(
                EwsStandInRun.injected(app.getApplicationComponent().calendarItemsFetcher(), "getCalendarEventsTask"),
                "calendarItemsReloadedNotifier");
        notifier.addListener(new CalendarItemsReloadedListener() {
            @Override public void onCalendarItemsReloaded(CalendarItemType type, List<CalendarItem> items) {
                // Only a device reload with at least one item counts, so an empty reload from an
                // unreadable calendar does not end the wait.
                if (type == CalendarItemType.DEVICE && !items.isEmpty()) {
                    read.countDown();
                }
            }
            @Override public void onCalendarItemsPartiallyReloaded(CalendarItemType type, List<CalendarItem> items, Set<String> removed) { }
        });
        // granted once listening: the app's first read, at its start, found the calendar unreadable
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        // The provider-change broadcast on the calendar content URI is the signal that makes the
        // app read the calendar again.
        app.sendBroadcast(new Intent(Intent.ACTION_PROVIDER_CHANGED, CalendarContract.CONTENT_URI));
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        // The loop waits 20 ms at a time for the latch and runs main-looper work in between, for
        // at most 20 seconds. Reaching the deadline does not fail the test; the text assertion
        // below does.
        while (!read.await(20, TimeUnit.MILLISECONDS) && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Runs main-thread work posted after the latch opened, such as the list refresh, before
        // the list is read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = meetings.requireView().findViewById(R.id.meetings_list);
        // The collected text doubles as the failure message, showing what the list held.
        String shown = Screens.texts(list);
        assertTrue(shown, shown.contains("Budget planning"));
    }

    @Test
    public void meetingRemovedWhileTheDeviceCalendarReloadsLeavesTheListsWhole() throws Exception {
        FlareApplication app = (FlareApplication) RuntimeEnvironment.getApplication();
        CalendarItemsFetcher fetcher = app.getApplicationComponent().calendarItemsFetcher();
        CalendarItemsReloadedNotifier notifier = EwsStandInRun.injected(
                EwsStandInRun.injected(fetcher, "getCalendarEventsTask"), "calendarItemsReloadedNotifier");
        CalendarItemsRepository repository = EwsStandInRun.injected(fetcher, "calendarItemsRepository");
        List<CalendarItem> meetings = new ArrayList<>();
        long now = System.currentTimeMillis();
        // Ten meetings, each an hour long: meeting i begins i + 1 hours from now. For example,
        // meeting-0 runs from one to two hours ahead and meeting-9 from ten to eleven.
        for (int i = 0; i < 10; i++) {
            CalendarItem meeting = new CalendarItem();
            meeting.setEventId("meeting-" + i);
            meeting.setBegin(now + TimeUnit.HOURS.toMillis(1 + i));
            meeting.setEnd(now + TimeUnit.HOURS.toMillis(2 + i));
            meetings.add(meeting);
        }

        // the calendar read reloads on the fetcher's thread while the user removes a meeting
        AtomicReference<Throwable> failure = new AtomicReference<>();
        // The same list is broadcast 300 times from a second thread, so listeners run while the
        // repository is being changed.
        Thread reloads = new Thread(() -> {
            try {
                for (int i = 0; i < 300; i++) {
                    notifier.broadcastCalendarItemsReloaded(CalendarItemType.DEVICE, meetings);
                }
            } catch (Throwable t) {
                // A throwable on another thread would not fail the test, so it is kept here and
                // checked after the join.
                failure.set(t);
            }
        });
        reloads.start();
        try {
            // Removals go on for as long as the broadcasts run, so every broadcast overlaps one.
            while (reloads.isAlive()) {
                repository.removeCalendarItems(meetings.subList(0, 1));
            }
        } finally {
            // Joining in finally means the thread has ended before the assertion, even if a
            // removal throws.
            reloads.join();
        }
        assertNull(failure.get());
    }
}
