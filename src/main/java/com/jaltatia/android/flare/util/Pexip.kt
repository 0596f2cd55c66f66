/*
 * Opens a Pexip meeting link in the Pexip mobile app when that package has a launch intent,
 * otherwise in a browser. Web links are rewritten to the pexip scheme for the app, and pexip links
 * to https for the browser, keeping the scheme-specific part. A started app launch returns early,
 * while a caught exception during it falls through to the browser attempt. The URL overload
 * converts to Uri and delegates.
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

private val PEXIP_SPACES_MOBILE_PACKAGE = "com.pexip.infinityconnect"

private val LOG: Logger = LoggerFactory.getLogger("PexipApp")

fun launchPexipApp(context: Context, pexipURL: Uri) {
    val packageManager = context.packageManager

    try {
        if (packageManager.getLaunchIntentForPackage(PEXIP_SPACES_MOBILE_PACKAGE) != null) {
            LOG.debug("Launch Pexipmeeting in Mobile App with {}", pexipURL)

            LOG.debug("Launch Pexipmeeting in Mobile App with scheme:{}, isAbsolute:{},getSchemeSpecificPart{}", pexipURL.scheme, pexipURL.isAbsolute,pexipURL.schemeSpecificPart)
            val pexipAppUri : Uri?
            if(pexipURL.scheme.equals("https") || pexipURL.scheme.equals("http")){
                pexipAppUri = Uri.parse("pexip:"+pexipURL.schemeSpecificPart)
            }else if((pexipURL.scheme.equals("pexip"))){
                pexipAppUri = Uri.parse(pexipURL.toString())
            }else{
                // Any other scheme leaves the VIEW intent with no data.
                pexipAppUri = null
            }
            val intent = Intent(Intent.ACTION_VIEW, pexipAppUri)
            context.startActivity(intent)
            return
        }
    } catch (e: PackageManager.NameNotFoundException) {
       LOG.error(e.message)
    } catch (e: ActivityNotFoundException) {
       LOG.error(e.message)
    }
    try {
        LOG.debug("Launch Pexipmeeting in Browser with {}", pexipURL)
        val pexipUri:Uri
        if(pexipURL.scheme.equals("pexip")){
            pexipUri = Uri.parse("https:"+pexipURL.schemeSpecificPart)
        }else{
            pexipUri = pexipURL
        }
        val intent = Intent(Intent.ACTION_VIEW, pexipUri)
        context.startActivity(intent)
    } catch (e : ActivityNotFoundException) {
        LOG.error(e.message)
    }
}

fun launchPexipApp(context: Context, pexipURL: URL) {
    val pexipUri : Uri = Uri.parse(pexipURL.toString())
    launchPexipApp(context, pexipUri)
}
