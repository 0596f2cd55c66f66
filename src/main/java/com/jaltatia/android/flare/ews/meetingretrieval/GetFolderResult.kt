package com.jaltatia.android.flare.ews.meetingretrieval

/**
 * Class defines result of get folder result.
 */
sealed class GetFolderResult(val isSuccess: Boolean)
