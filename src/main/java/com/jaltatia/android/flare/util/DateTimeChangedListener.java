package com.jaltatia.android.flare.util;

/**
 * Told when the system date, time or time zone has changed, so that shown timestamps can be
 * redrawn.
 */
public interface DateTimeChangedListener {

    /**
     * @param timeZoneId the id of the time zone in force after the change
     */
    void onDateTimeChanged(String timeZoneId);
}
