/*
 * Checks which label CallLogFormatter picks for a call time relative to a given now, and the count
 * suffix on coalesced names. The en-US qualifier makes the expected words English. The expected
 * time and date strings come from Android's DateFormat for the same context, so they follow the
 * locale's formats instead of a hard-coded pattern.
 */
package com.jaltatia.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.text.format.DateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Call history rows show the time of a call today, "Yesterday", the weekday, or the date. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS")
public class CallLogFormatterTest {

    private final CallLogFormatter formatter = new CallLogFormatter(RuntimeEnvironment.getApplication());

    /**
     * clear() zeroes seconds and milliseconds, so two dates built from the same arguments are
     * equal. Months are zero-based, hence the Calendar constants. The default time zone is used.
     */
    private static Date at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return calendar.getTime();
    }

    @Test
    public void callTodayShowsItsTime() {
        Date now = at(2024, Calendar.MARCH, 14, 18, 0);
        Date call = at(2024, Calendar.MARCH, 14, 9, 5);
        assertEquals(DateFormat.getTimeFormat(RuntimeEnvironment.getApplication()).format(call), formatter.getFormattedTime(call, now));
    }

    @Test
    public void callYesterdayShowsYesterday() {
        // The call is only 40 minutes before now but falls on the previous calendar day, so the
        // label follows the date, not a 24-hour span.
        Date now = at(2024, Calendar.MARCH, 14, 0, 30);
        Date call = at(2024, Calendar.MARCH, 13, 23, 50);
        assertEquals("Yesterday", formatter.getFormattedTime(call, now));
    }

    @Test
    public void callThisWeekShowsTheWeekdayAndOlderTheDate() {
        Date now = at(2024, Calendar.MARCH, 14, 12, 0);
        // March 14, 2024 is a Thursday, so March 11 is the Monday of the same week, while February
        // 1 is about six weeks back.
        Date monday = at(2024, Calendar.MARCH, 11, 12, 0);
        assertEquals("Monday", formatter.getFormattedTime(monday, now));

        Date old = at(2024, Calendar.FEBRUARY, 1, 12, 0);
        String formatted = formatter.getFormattedTime(old, now);
        assertEquals(DateFormat.getDateFormat(RuntimeEnvironment.getApplication()).format(old), formatted);
        // Guards against the old date being labelled with the weekday of now.
        assertNotEquals("Thursday", formatted.toLowerCase(Locale.US));
    }

    @Test
    public void coalescedNamesCountTheirEntries() {
        assertEquals("Alice", formatter.getCoalescedDisplayName("Alice", 1));
        assertEquals("Alice (3)", formatter.getCoalescedDisplayName("Alice", 3));
    }
}
