package com.jaltatia.android.flare.util;

import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Date;

/**
 * Various util methods arround custom presence reminder
 *
 */
public final class CustomPresenceReminderUtil {

    private CustomPresenceReminderUtil() {
        // Util class
    }

    /**
     * A stored time of 0 means never dismissed, so the result is true.
     */
    public static boolean isCustomPresenceReminderDismissTimeExpired(final SharedPreferences preferences) {
        final long customPresenceReminderDismissTime = PreferencesUtil.getCustomPresenceReminderDismissTime(preferences);
        final long currentTime = System.currentTimeMillis();
        return (customPresenceReminderDismissTime == 0 || isCustomPresenceReminderDismissTimeExpired(currentTime, customPresenceReminderDismissTime));
    }

    /**
     *
     * @param currentTimeLong - current time in milliseconds from epoch
     * @param comparedTimeLong - dismiss time in milliseconds from epoch
     * @return true if either time is 0, or if the compared time is before one o'clock of the current time's day
     *          and the current time is after it
     */
    static boolean isCustomPresenceReminderDismissTimeExpired(final long currentTimeLong, final long comparedTimeLong) {
        if (comparedTimeLong == 0 || currentTimeLong == 0) {
            return true;
        }
        final Date currentTime = new Date(currentTimeLong);
        final Date comparedTime = new Date(comparedTimeLong);
        final Date todayOneOClock = getDateOneOClock(currentTimeLong);
        // Expired once one o'clock has passed since the reminder was dismissed
        return comparedTime.before(todayOneOClock) && currentTime.after(todayOneOClock);
    }

    private static Date getDateOneOClock(final long timeMilis) {
        // Uses the default time zone, so the cutoff is 01:00 local time.
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMilis);
        cal.set(Calendar.HOUR_OF_DAY, 1);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }
}
