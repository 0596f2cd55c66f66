package com.jaltatia.android.flare.ews.meetingretrieval

/**
 * Class defines result of get item result.
 */
sealed class GetItemResult(val isSuccess: Boolean)
