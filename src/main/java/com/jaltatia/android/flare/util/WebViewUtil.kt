package com.jaltatia.android.flare.util

import android.content.res.Resources
import android.webkit.WebView

/**
 * Helpers for web views that show local content.
 */
object WebViewUtil {

    /**
     * Frames the content of a measured web view: pads every side by half the given fraction of the
     * view's shorter side, so the content keeps clear of the edges whatever the orientation.
     */
    @JvmStatic
    fun adjustFrame(webView: WebView, resources: Resources, paddingFactor: Double) {
        val shorterSide = minOf(webView.width, webView.height)
        val padding = (shorterSide * paddingFactor / 2).toInt()
        webView.setPadding(padding, padding, padding, padding)
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = resources.configuration.smallestScreenWidthDp >= 600
    }
}
