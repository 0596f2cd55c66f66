package com.jaltatia.android.flare.ews.meetingretrieval

import com.jaltatia.android.flare.calendar.model.CalendarItem

/**
 * A [GetItemResult] defining that items has been received successfully, providing [Set] of received [CalendarItem]s.
 *
 * @property calendarItems the received [Set] of [CalendarItem]s.
 */
data class GetItemSuccess(val calendarItems: Set<CalendarItem>) : GetItemResult(isSuccess = true)
