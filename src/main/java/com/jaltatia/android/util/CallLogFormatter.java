package com.jaltatia.android.util;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.jaltatia.android.flare.injection.ApplicationContext;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

/**
 * Formats the times and names shown in call history, home and calendar rows, following the
 * device's locale and 12/24-hour setting.
 */
public class CallLogFormatter {

    private final Context context;

    @Inject
    public CallLogFormatter(@ApplicationContext Context context) {
        this.context = context;
    }

    /**
     * The time of day alone, e.g. "14:05" or "2:05 PM".
     */
    public String formatTime(Date date) {
        return DateFormat.getTimeFormat(context).format(date);
    }

    /**
     * The time of day for a time today, "Yesterday" for yesterday, the weekday within the last
     * week, and the date for anything older.
     */
    public String getFormattedTime(Date time, Date now) {
        final Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTime(time);
        final Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(now);

        final int daysAgo = daysBetween(timeCalendar, nowCalendar);
        if (daysAgo <= 0) {
            return formatTime(time);
        } else if (daysAgo == 1) {
            return DateUtils.getRelativeTimeSpanString(time.getTime(), now.getTime(), DateUtils.DAY_IN_MILLIS).toString();
        } else if (daysAgo < 7) {
            return DateUtils.formatDateTime(context, time.getTime(), DateUtils.FORMAT_SHOW_WEEKDAY);
        }
        return DateFormat.getDateFormat(context).format(time);
    }

    /**
     * The display name followed by the number of coalesced entries when there is more than one,
     * e.g. "Alice (3)".
     */
    public String getCoalescedDisplayName(String displayName, int coalescedCount) {
        if (coalescedCount > 1) {
            return displayName + " (" + coalescedCount + ")";
        }
        return displayName;
    }

    /**
     * Whole calendar days from the first to the second, counted on the local calendar.
     */
    private static int daysBetween(Calendar from, Calendar to) {
        Calendar start = (Calendar) from.clone();
        startOfDay(start);
        Calendar end = (Calendar) to.clone();
        startOfDay(end);
        long diff = end.getTimeInMillis() - start.getTimeInMillis();
        return (int) Math.round(diff / (double) DateUtils.DAY_IN_MILLIS);
    }

    private static void startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
