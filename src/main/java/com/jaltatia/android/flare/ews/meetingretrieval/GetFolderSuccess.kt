package com.jaltatia.android.flare.ews.meetingretrieval

import com.jaltatia.android.flare.ews.model.EwsCalendarFolder

/**
 * [GetFolderResult] defining that folder has been received successfully, providing information of requested [EwsCalendarFolder].
 *
 * @property calendarFolder the [EwsCalendarFolder] containing information of requested folder.
 */
data class GetFolderSuccess(val calendarFolder: EwsCalendarFolder) : GetFolderResult(isSuccess = true)
