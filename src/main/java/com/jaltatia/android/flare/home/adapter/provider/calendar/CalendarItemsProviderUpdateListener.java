package com.jaltatia.android.flare.home.adapter.provider.calendar;

/**
 * Listener that may be registered in {@link CalendarItemsProvider}
 * Listeners are informed when calendar items changed
 */
public interface CalendarItemsProviderUpdateListener {
    /**
     * Inform listeners about calendar items update
     */
    void onCalendarProviderWeekItemsUpdated();
}
