/*
 * Answers whether any web browser is installed, using the AppAuth BrowserSelector list of
 * browsers. It first writes one debug line naming each browser found, with its package name,
 * version and custom-tab support. An empty list gives false.
 */
package com.jaltatia.android.flare.credentials.oauth2

import android.content.Context
import com.jaltatia.android.flare.injection.ApplicationContext
import com.jaltatia.clientservices.uccl.logging.Logger
import com.jaltatia.clientservices.uccl.logging.LoggerFactory
import javax.inject.Inject
import net.openid.appauth.browser.BrowserDescriptor
import net.openid.appauth.browser.BrowserSelector

class BrowserDetectorImpl @Inject constructor(
    @param:ApplicationContext private val context: Context
) : BrowserDetector {

    private val log: Logger = LoggerFactory.getLogger(BrowserDetectorImpl::class.java)

    override fun isAnyWebBrowserAvailable(): Boolean {
        val browserPackages = BrowserSelector.getAllBrowsers(context)
        logAvailableBrowsers(browserPackages)
        return browserPackages.isNotEmpty()
    }

    private fun logAvailableBrowsers(browserPackages: List<BrowserDescriptor>) {
        // 256 is only the builder's initial capacity; longer lists still grow it.
        val availableBrowsers = buildString(256) {
            append("Detected web browsers: ")

            // The separator goes before every entry except the first, giving "a, b, c" with no
            // trailing comma.
            for ((index, bd) in browserPackages.withIndex()) {
                if (index != 0) {
                    append(", ")
                }

                appendBrowserDescriptor(bd)
            }
        }
        log.debug(availableBrowsers)
    }

}
