package com.jaltatia.android.flare

import android.app.Activity
import android.content.Intent

/**
 * Container class for data required for launching an intent.
 * It can be used to prepare data which is to be used later, e.g. when app enters foreground
 */
internal data class ActivityLaunchData(
    val activity: Activity?,
    val intent: Intent,
    val requestCode: Int,
) {
    /**
     * A launch built from an intent alone has no activity and carries NO_REQUEST_CODE, which later
     * marks it as a plain start rather than a start for result.
     */
    constructor(intent: Intent) : this(null, intent, NO_REQUEST_CODE)
}
