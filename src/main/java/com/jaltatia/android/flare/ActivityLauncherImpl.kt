/*
 * Holds at most one pending activity launch and starts it either at once or when the app next
 * enters the foreground. Each public call first stores its request in activityLaunchData. It then
 * starts the request right away if the device is below Android 10 or the app is in the foreground.
 * Otherwise the request waits until onAppEnteredForeground replays it, choosing the plain or
 * for-result path by its request code. Lifecycle callbacks from ApplicationLifecycleTracker keep
 * isAppInBackground current, and both private launch helpers clear the stored request after use.
 */
package com.jaltatia.android.flare

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.Q
import com.jaltatia.android.flare.injection.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Allows to launch activities at any time.
 * The activity start will be delayed until app enters foreground (only applicable to android 10+)
 */
@Singleton
internal class ActivityLauncherImpl @Inject constructor(
    protected var applicationLifecycleTracker: ApplicationLifecycleTracker,
    @ApplicationContext
    protected var applicationContext: Context
) : ActivityLauncher, ApplicationLifecycleListener {
    private var activityLaunchData: ActivityLaunchData? = null
    private var isAppInBackground: Boolean

    /**
     * The state is read from the tracker before this object subscribes, so a launch requested
     * before the first callback is still judged against the real foreground state.
     */
    init {
        isAppInBackground = !applicationLifecycleTracker.isApplicationInForeground()
        applicationLifecycleTracker.addLifecycleListener(this)
    }

    override fun launchActivity(intent: Intent) {
        // The request is stored before the check so that a deferred launch waits here; a second
        // call made while in background replaces any earlier request not yet started.
        activityLaunchData = ActivityLaunchData(intent)
        if (canLaunchActivity()) {
            launchActivity()
        }
    }

    override fun launchActivityForResult(activity: Activity, intent: Intent, requestCode: Int) {
        activityLaunchData = ActivityLaunchData(activity, intent, requestCode)
        if (canLaunchActivity()) {
            launchActivityForResult()
        }
    }

    private fun launchActivity() {
        applicationContext.startActivity(activityLaunchData?.intent)
        activityLaunchData = null
    }

    private fun launchActivityForResult() {
        val activity = activityLaunchData?.activity
        if (activity != null) {
            val intent = activityLaunchData?.intent
            val requestCode = activityLaunchData?.requestCode
            if (intent != null && requestCode != null) {
                activity.startActivityForResult(intent, requestCode)
            }
        }
        activityLaunchData = null
    }

    /**
     * For example, on API 28 this is always true; on API 29 and above it is true only while
     * isAppInBackground is false.
     */
    private fun canLaunchActivity() = SDK_INT < Q || !isAppInBackground

    override fun onAppEnteredBackground() {
        isAppInBackground = true
    }

    override fun onAppEnteredForeground() {
        isAppInBackground = false
        activityLaunchData?.let {
            // NO_REQUEST_CODE (-1) is set only by the single-argument ActivityLaunchData
            // constructor used by launchActivity; any other value means the request came from
            // launchActivityForResult.
            if (it.requestCode == NO_REQUEST_CODE)
                launchActivity()
            else
                launchActivityForResult()
        }

    }
}
