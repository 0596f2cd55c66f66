package com.jaltatia.android.flare.util;

import android.content.SharedPreferences;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class TimeUtil {

    public static final long MILLISECONDS_PER_SECOND = 1000;
    public static final int SECONDS_PER_MINUTE = 60;
    public static final int MINUTES_PER_HOUR = 60;
    public static final int HOURS_PER_DAY = 24;
    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms. The first factor is a long, so the product is computed
     * in long arithmetic.
     */
    public static final long MILLISECONDS_PER_DAY = MILLISECONDS_PER_SECOND * SECONDS_PER_MINUTE * MINUTES_PER_HOUR * HOURS_PER_DAY;

    private static final String RFC_2822_FORMAT_STRING = "EEE, dd MMM yyyy HH:mm:ss Z";

    private TimeUtil() {
    }

    /**
     * Convenience method to parse an RFC 2822 date string into a {@code Date} object.
     * @param dateString The date string
     * @return {@code Date}
     * @throws ParseException
     */
    public static Date parseRFC2822DateString(final String dateString) throws ParseException {
        // A new formatter is created on every call because SimpleDateFormat is not thread-safe.
        // Locale.US keeps the day and month names in English whatever the device language is.
        SimpleDateFormat sdf = new SimpleDateFormat(RFC_2822_FORMAT_STRING, Locale.US);
        return sdf.parse(dateString);
    }

    /**
     * Formats the elapsed time provided in a human-readable form (HH:MM:SS or MM:SS).
     *
     * @param startTime the elapsed time has base of startTime
     * @return A human readable form of the elapsed time
     */
    public static String getFormattedElapsedTime(final long startTime) {
        long elapsedTime = startTime;
        // A start time of 0 is treated as "not started" and formats as 0:00 rather than as the
        // time since the epoch.
        if (elapsedTime != 0) {
            elapsedTime = getElapsedTime(elapsedTime);
        }

        return DateUtils.formatElapsedTime(elapsedTime);
    }

    /**
     * Returns time in second elapsed since the startTime passed in.
     *
     * @param startTime a specific time in the past,from it to now is the elapse
     *                  time, represented by the real-time clock
     * @see #getFormattedElapsedTime
     */
    public static long getElapsedTime(final long startTime) {
        // The result is in whole seconds, rounded down. Start times in the future give negative
        // values.
        long diff = System.currentTimeMillis() - startTime;
        return (diff / MILLISECONDS_PER_SECOND);
    }

    /**
     * Gets saved interval in <b>ms</b> depending on key that was used for interval equality.
     *
     * @param value specific key for identifying saved interval
     * @return saved interval for value key converted to <b>ms</b>
     */
    public static long getSettingIntervalInMillis(final SharedPreferences preferences, final String value, final int defautAmountInterval) {
        boolean sdkSettingFlag = preferences.getBoolean(
                "prefs_settings_check_interval_is_in_minutes", false);
        int intervalDurationValue = preferences.getInt(value, defautAmountInterval);
        // The stored number is read as minutes when the flag is set and as days otherwise. For
        // example, 2 gives 120,000 ms as minutes, or 172,800,000 ms as days.
        return TimeUnit.MILLISECONDS.convert(intervalDurationValue, (sdkSettingFlag) ? TimeUnit.MINUTES : TimeUnit.DAYS);
    }
}
