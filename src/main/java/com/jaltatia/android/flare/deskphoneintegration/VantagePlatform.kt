/*
 * Sends the desk-phone logout action to every broadcast receiver that the package manager resolves
 * for it. Each receiver gets its own explicit broadcast. When no receiver matches, nothing is
 * sent.
 */
package com.jaltatia.android.flare.deskphoneintegration

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo

fun sendVantageLogoutIntent(context: Context) {

    val intent = Intent().apply {
        action = "com.jaltatia.endpoint.action.REQUEST_LOGOUT"
    }

    val queryBroadcastReceivers = context.packageManager.queryBroadcastReceivers(intent, 0)
    for (receiveInfo in queryBroadcastReceivers) {
        broadcastVantageLogoutIntent(context, intent, receiveInfo)
    }

}

private fun broadcastVantageLogoutIntent(context: Context, intent: Intent, resolveInfo: ResolveInfo) {
    val resolvedIntent = Intent(intent).apply {
        // Setting the component makes the broadcast explicit. Intent(intent) makes a copy, so the
        // shared template is never addressed to one receiver.
        component = ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name)
    }
    context.sendBroadcast(resolvedIntent)
}
