package com.jaltatia.android.flare.credentials.oauth2

/**
 * Browser detector detects if there is a web browser available.
 */
fun interface BrowserDetector {

    /**
     * Returns `true` if there is at least one web browser capable of handling HTTPS requests.
     */
    fun isAnyWebBrowserAvailable(): Boolean

}
