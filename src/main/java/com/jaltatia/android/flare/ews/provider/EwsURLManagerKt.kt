/*
 * Constants for building EWS URLs from a host, expiring discovery results, and Office 365.
 */
package com.jaltatia.android.flare.ews.provider

import java.net.URL

internal const val EWS_URL_FORMAT = "https://%s/EWS/Exchange.asmx"
internal const val AUTO_DISCOVERY_EXPIRATION_HOURS = 24
internal val OFFICE_365_EWS_URL = URL("https://outlook.office365.com/ews/exchange.asmx")
