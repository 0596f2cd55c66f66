/*
 * Binds calendar rows for the current week. All shared binding work is inherited from
 * CalendarItemsBinder; this subclass only decides which CalendarItem belongs at a given adapter
 * position by asking the meetings provider for its week items.
 */
package com.jaltatia.android.flare.home.adapter.binder;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.calendar.model.CalendarItem;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.contacts.self.LocalUserManager;
import com.jaltatia.android.flare.home.adapter.provider.calendar.CalendarItemsForMeetingsProvider;
import com.jaltatia.android.flare.meeting.JoinMeetingHandlerFactory;
import com.jaltatia.android.util.CallLogFormatter;
import com.jaltatia.clientservices.call.CallService;

public class CalendarWeekItemsBinder extends CalendarItemsBinder {

    /**
     * Kept here because the superclass constructor does not take the item provider. It is the only
     * item source this subclass reads from.
     */
    private CalendarItemsForMeetingsProvider calendarItemsProvider;

    public CalendarWeekItemsBinder(FragmentActivity fragmentActivity, CalendarItemsForMeetingsProvider calendarItemsProvider,
                                   CallService callService, CallLogFormatter callLogFormatter,
                                   LocalUserManager localUserManager, JoinMeetingHandlerFactory joinMeetingHandlerFactory,
                                   CameraAvailabilityManager cameraAvailabilityManager) {

        super(fragmentActivity, callService, callLogFormatter, localUserManager, joinMeetingHandlerFactory,  cameraAvailabilityManager);
        this.calendarItemsProvider = calendarItemsProvider;
    }

    /**
     * The position is passed straight through as an index into the provider's week items, so it
     * must already fall within that list. No offset or bounds check is applied here.
     */
    @Override
    protected CalendarItem calendarItemForPosition(int position) {
        return calendarItemsProvider.getWeekItemAt(position);
    }
}
