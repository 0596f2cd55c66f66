@file:JvmName("IntentsKt")

package com.jaltatia.android.flare.util

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.text.TextUtils

import com.jaltatia.clientservices.uccl.logging.Logger

private const val LOG_INTENT_IDENTITY = false

fun logActivityResult(
    activity: Activity, log: Logger,
    requestCode: Int, resultCode: Int, data: Intent?
) {
    // The whole message is built only when debug logging is on, so there is no string-building
    // cost otherwise.
    if (log.isDebugEnabled) {
        val sb = StringBuilder(256)
            .append(activity).append(" got activity result: request=").append(requestCode).append(' ')
        val resultCodeDescription = describeResultCode(resultCode)
        // OK and CANCELED are logged by name; any other code is logged as "result=<number>".
        if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
            sb.append(resultCodeDescription)
        } else {
            sb.append("result=").append(resultCode)
        }
        if (data != null) {
            sb.append(' ').append(data)
            val extras = data.extras
            if (extras != null) {
                // Looking up a key forces the bundle to unparcel before it is printed
                extras.getString(null)
                sb.append(' ').append(extras)
            }
        }
        log.debug(sb.toString())
    }
}

/**
 * For example, RESULT_OK gives "OK", and an unknown code such as 5 gives "5".
 */
fun describeResultCode(resultCode: Int) = when (resultCode) {
    Activity.RESULT_OK -> "OK"
    Activity.RESULT_CANCELED -> "CANCELED"
    else -> resultCode.toString()
}

fun Intent.summarize(): String = summarizeIntent(this)

fun summarizeIntent(intent: Intent): String {
    val sb = StringBuilder(1024)
    sb.append("Intent {")
    val action = intent.action
    if (!TextUtils.isEmpty(action)) {
        // Drops the app's action prefix to keep the log short. The `!!` is safe because isEmpty
        // already rejected a null action.
        sb.append(' ')
            .append(StringUtil.stripPrefix(action!!, "com.android.jaltatia.flare."))
    }

    val extras = intent.extras
    // An empty bundle is skipped, so no "extras=" text is added.
    if (extras != null && !extras.isEmpty) {
        // Looking up a key forces the bundle to unparcel before it is dumped
        extras.getString(null)
        sb.append(" extras=")
        ObjectUtil.dumpBundle(sb, extras)
    }
    sb.append(" }")
    return sb.toString()
}

/**
 * Checks to see if the intent will resolve to a valid activity
 *
 * @param intent the intent to resolve
 * @param packageManager the packageManager to use to look up the activity associated with `intent`
 * @return true if the intent resolves to an activity and its activity info, otherwise returns false.
 */
fun canHandleIntent(intent: Intent, packageManager: PackageManager): Boolean {
    // Both resolutions must succeed; if either returns null, the intent is treated as unhandled.
    val info = intent.resolveActivity(packageManager)
    val activityInfo = intent.resolveActivityInfo(packageManager, intent.flags)
    return info != null && activityInfo != null
}

/**
 * Builds a filter that matches every given action; passing no actions gives a filter that matches
 * none.
 */
fun createIntentFilter(vararg actions: String) = IntentFilter().apply {
    for (action in actions) {
        addAction(action)
    }
}
