/*
 * Pairs a candidate URL with a mutable connection state; equality and hashing consider only the
 * URL.
 */
package com.jaltatia.android.flare.ews.provider

import java.net.URL

internal data class EwsUrl (internal val url: URL) {
    internal var connectionState = EwsUrlConnectionState.UNKNOWN

    override fun toString(): String {
        return "$connectionState to $url"
    }
}
