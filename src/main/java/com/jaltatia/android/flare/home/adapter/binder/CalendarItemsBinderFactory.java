/*
 * Declares how to create, for a given activity, the plain calendar binder and the week binder.
 */
package com.jaltatia.android.flare.home.adapter.binder;

import androidx.fragment.app.FragmentActivity;

public interface CalendarItemsBinderFactory {
    CalendarItemsBinder createCalendarItemsBinder(FragmentActivity fragmentActivity);

    CalendarWeekItemsBinder createCalendarWeekItemsBinder(FragmentActivity fragmentActivity);
}
