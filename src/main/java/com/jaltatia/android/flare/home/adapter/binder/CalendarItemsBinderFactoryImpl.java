/*
 * Supplies calendar binders with dependencies that Dagger injects into its fields after the empty
 * @Inject constructor runs. Each create call builds a new binder for the given activity from those
 * shared services; only the week binder also receives calendarItemsProvider.
 */
package com.jaltatia.android.flare.home.adapter.binder;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.contacts.self.LocalUserManager;
import com.jaltatia.android.flare.home.adapter.provider.calendar.CalendarItemsForMeetingsProvider;
import com.jaltatia.android.flare.meeting.JoinMeetingHandlerFactory;
import com.jaltatia.android.util.CallLogFormatter;
import com.jaltatia.clientservices.call.CallService;

import javax.inject.Inject;

public class CalendarItemsBinderFactoryImpl implements CalendarItemsBinderFactory {

    /**
     * With field injection these stay null until injection has run, so the create methods need a
     * fully injected instance.
     */
    @Inject
    protected CalendarItemsForMeetingsProvider calendarItemsProvider;
    @Inject
    protected CallService callService;
    @Inject
    protected CallLogFormatter callLogFormatter;
    @Inject
    protected LocalUserManager localUserManager;
    @Inject
    protected JoinMeetingHandlerFactory joinMeetingHandlerFactory;
    @Inject
    protected CameraAvailabilityManager cameraAvailabilityManager;


    @Inject
    public CalendarItemsBinderFactoryImpl() {
    }

    @Override
    public CalendarItemsBinder createCalendarItemsBinder(FragmentActivity fragmentActivity) {
        // Each call returns a fresh binder tied to the given activity; nothing is cached here.
        return new CalendarItemsBinder(
                fragmentActivity,
                callService,
                callLogFormatter,
                localUserManager,
                joinMeetingHandlerFactory,
                cameraAvailabilityManager);
    }

    @Override
    public CalendarWeekItemsBinder createCalendarWeekItemsBinder(FragmentActivity fragmentActivity) {
        return new CalendarWeekItemsBinder(
                fragmentActivity,
                calendarItemsProvider,
                callService,
                callLogFormatter,
                localUserManager,
                joinMeetingHandlerFactory,
                cameraAvailabilityManager);
    }
}
