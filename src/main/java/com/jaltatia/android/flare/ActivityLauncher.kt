package com.jaltatia.android.flare

import android.app.Activity
import android.content.Intent

/**
 * Allows to launch activities at any time.
 * The activity start will be delayed until app enters foreground (only applicable to android 10+)
 */
interface ActivityLauncher {
    /**
     * On Android 10 and later the start waits until the app is in the foreground.
     */
    fun launchActivity(intent: Intent)
    fun launchActivityForResult(activity: Activity, intent: Intent, requestCode: Int)
}
