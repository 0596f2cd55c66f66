/*
 * Adds no members; it gives an ApplicationBroadcastReceiver a calendar-specific type.
 */
package com.jaltatia.android.flare.calendar.mgr;

import com.jaltatia.android.flare.util.ApplicationBroadcastReceiver;

public interface CalendarItemsFetcher extends ApplicationBroadcastReceiver {

}
