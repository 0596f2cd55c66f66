/*
 * Opens a space URI in the Spaces mobile app when that package is installed and has a launch
 * intent. Otherwise it hands the URI to whatever handles ACTION_VIEW, such as a browser. The URL
 * overload converts to Uri and delegates.
 */
package com.jaltatia.android.flare.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.jaltatia.clientservices.uccl.logging.Logger
import com.jaltatia.clientservices.uccl.logging.LoggerFactory
import java.net.URL

private val ZANG_SPACES_MOBILE_PACKAGE = "io.zang.spaces"

private val LOG: Logger = LoggerFactory.getLogger("ZangSpaces")

fun launchZangSpacesApp(context: Context, spaceURI: Uri) {
    val packageManager = context.packageManager

    try {
        // Throws NameNotFoundException when the package is absent, which skips to the browser
        // path.
        packageManager.getPackageInfo(ZANG_SPACES_MOBILE_PACKAGE, PackageManager.GET_ACTIVITIES)

        val intent = packageManager.getLaunchIntentForPackage(ZANG_SPACES_MOBILE_PACKAGE)

        if (intent != null) {
            LOG.debug("Launch Space to Spaces Mobile App with {}", spaceURI)

            // The URI is attached to the app's own launch intent rather than to a VIEW intent.
            intent.data = spaceURI
            context.startActivity(intent)
            return
        }
    } catch (e: PackageManager.NameNotFoundException) {
        LOG.error(e.message)
    }
    // Reached when the package is missing or has no launch intent; a failed browser launch is only
    // logged.
    LOG.debug("Launch Space to Browser with {}", spaceURI)

    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, spaceURI))
    } catch (e : ActivityNotFoundException) {
        LOG.error(e.message)
    }
}

fun launchZangSpacesApp(context: Context, spaceURL: URL) {
    val spaceUri : Uri = Uri.parse(spaceURL.toString())
    launchZangSpacesApp(context, spaceUri)
}
