/*
 * Registers DeviceCalendars under the calendar provider's authority, inserts one calendar, and
 * hands the app's calendar fetcher a provider-changed broadcast directly. The fetch runs off the
 * main thread, so the test polls the CALENDAR_AVAILABILITY preference for the calendar's name for
 * up to 10 s before it opens CalendarPickerListActivity and reads its list.
 */
package com.jaltatia.android.flare.home.tomConfiguration.calendar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.widget.ListView;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.Screens;
import com.jaltatia.android.flare.multimediamessaging.MessagingSignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The calendar picker lists the device's calendars, under their account, once the calendar provider reports a change. */
@RunWith(RobolectricTestRunner.class)
public class CalendarPickerListActivityTest {

    @Test
    public void devicesCalendarIsListedUnderItsAccount() throws Exception {
        FlareApplication app = (FlareApplication) RuntimeEnvironment.getApplication();
        // The calendar read permission is granted first so that the fetcher's queries are allowed.
        shadowOf(app).grantPermissions("android.permission.READ_CALENDAR");
        // The provider has to be registered before the insert, which the content resolver routes
        // to it by authority.
        Robolectric.setupContentProvider(DeviceCalendars.class, CalendarContract.AUTHORITY);
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, "ada@example.com");
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "Team rota");
        calendar.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xff00aa00);
        app.getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, calendar);

        // The provider tells of the change; the app's calendar fetcher reads the calendars on its worker.
        app.getApplicationComponent().calendarItemsFetcher().getBroadcastReceiver().onReceive(app,
                new Intent(Intent.ACTION_PROVIDER_CHANGED, Uri.parse("content://" + CalendarContract.AUTHORITY)));
        // 10_000 ms is a wall-clock limit; once it passes, the loop ends and the final assertion
        // reports the list texts if the calendar is missing.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!app.getApplicationComponent().defaultSharedPreferences()
                .getString("CALENDAR_AVAILABILITY", "").contains("Team rota")
                && System.currentTimeMillis() < deadline) {
            // yield lets the fetcher's worker thread run while this thread waits.
            Thread.yield();
        }

        CalendarPickerListActivity activity = Robolectric.buildActivity(CalendarPickerListActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = activity.findViewById(R.id.lv_calendars);
        // measure(0, 0) passes unspecified specs of size zero; layout then fixes the list at 1080
        // by 4000 so that it creates its rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        String texts = Screens.texts(list);
        assertTrue(texts, texts.contains("ada@example.com") && texts.contains("Team rota"));
    }
}
