package com.jaltatia.android.flare.util;

import android.content.res.Resources;

import com.jaltatia.android.util.CallLogFormatter;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Date arithmetic on calendar days (in the device's time zone) and the formatting of dates in
 * lists.
 */
public final class DateUtil {

    private static final long DAY_IN_MILLIS = TimeUnit.DAYS.toMillis(1);

    private DateUtil() {
        // no instances - static utility class only
    }

    /**
     * Formats a date the way the call log does: the time for today, the weekday for the past week,
     * else the date.
     */
    public static String formatDate(CallLogFormatter callLogFormatter, Resources resources, Date date) {
        return formatDate(callLogFormatter, resources, date, false);
    }

    /**
     * @param addTime when true, a date that is not of today is followed by its time of day
     */
    public static String formatDate(CallLogFormatter callLogFormatter, Resources resources, Date date, boolean addTime) {
        if (date == null) {
            return "";
        }
        Date now = new Date();
        String formatted = callLogFormatter.getFormattedTime(date, now);
        if (addTime && getDifferenceDays(date.getTime(), now.getTime()) != 0) {
            formatted = formatted + ", " + callLogFormatter.formatTime(date);
        }
        return formatted;
    }

    /**
     * @return true when the date falls in the current calendar week
     */
    public static boolean isThisWeek(Date date) {
        if (date == null) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.WEEK_OF_YEAR) == then.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * @return how many calendar days lie between the two times: 0 when both fall on the same day,
     * 2 from the 1st at 10:00 to the 3rd at 09:00
     */
    public static int getDifferenceDays(long begin, long end) {
        long beginDay = startOfDay(begin);
        long endDay = startOfDay(end);
        // Rounded, since a day with a daylight saving change is not 24 hours long.
        return (int) Math.round((double) (endDay - beginDay) / DAY_IN_MILLIS);
    }

    /**
     * @return true when {@code date} lies before {@code now}
     */
    public static boolean isPastDate(long now, long date) {
        return date < now;
    }

    /**
     * @return true when {@code time} lies in [begin, end)
     */
    public static boolean isTimeBetween(long time, long begin, long end) {
        return begin <= time && time < end;
    }

    /**
     * @return true when the item from begin to end takes place at some time of the day of
     * {@code now}
     */
    public static boolean isActiveToday(long now, long begin, long end) {
        long startOfToday = startOfDay(now);
        return overlaps(begin, end, startOfToday, addDays(startOfToday, 1));
    }

    /**
     * @return true when the item from begin to end takes place at some time of the day after the
     * day of {@code now}
     */
    public static boolean isActiveTomorrow(long now, long begin, long end) {
        long startOfTomorrow = addDays(startOfDay(now), 1);
        return overlaps(begin, end, startOfTomorrow, addDays(startOfTomorrow, 1));
    }

    /**
     * All-day items are judged as {@link #isTimeBetween} judges today's: the same time tomorrow
     * lies within them.
     */
    public static boolean isActiveTomorrowAllDay(long now, long begin, long end) {
        return isTimeBetween(now + DAY_IN_MILLIS, begin, end);
    }

    /**
     * @return the whole days in the given milliseconds, rounded down
     */
    public static long convertMillisecondsToDays(long milliseconds) {
        return TimeUnit.MILLISECONDS.toDays(milliseconds);
    }

    private static boolean overlaps(long begin, long end, long rangeStart, long rangeEnd) {
        return begin < rangeEnd && end > rangeStart;
    }

    private static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static long addDays(long time, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar.getTimeInMillis();
    }
}
