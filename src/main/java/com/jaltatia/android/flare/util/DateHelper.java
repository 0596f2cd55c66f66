package com.jaltatia.android.flare.util;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads the ISO 8601 timestamps that servers send, and writes dates in a friendly, relative form.
 */
public final class DateHelper {

    private static final String[] ISO_8601_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
    };

    private DateHelper() {
        // no instances - static utility class only
    }

    /**
     * Parses an ISO 8601 timestamp such as "2021-03-10T09:45:00.000Z". A timestamp without a zone
     * is taken as UTC.
     *
     * @throws ParseException if the text is not such a timestamp
     */
    public static Date parse(String timestamp) throws ParseException {
        if (timestamp == null) {
            throw new ParseException("No timestamp", 0);
        }
        String text = timestamp.trim();
        for (String pattern : ISO_8601_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            format.setLenient(false);
            try {
                return format.parse(text);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        throw new ParseException("Unparseable timestamp: " + timestamp, 0);
    }

    /**
     * @return the date relative to now, e.g. "5 minutes ago" or "2 days ago"; empty for no date
     */
    public static String formatFriendly(Date date) {
        if (date == null) {
            return "";
        }
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
