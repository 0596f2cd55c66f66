package com.jaltatia.android.flare.zang

import android.content.SharedPreferences
import java.net.URL

/**
 * Constants used to access Zang.
 *
 * This file also declares an extension property that reads the server to contact from the SharedPreferences if present.
 */

const val EQUINOX_CLIENT_ID = "YOUR_CLIENT_ID"
const val EQUINOX_CLIENT_SECRET = "YOUR_CLIENT_SECRET"
const val ZANG_CALLBACK_URI_SCHEME = "zangcallback"

const val PRODUCT_NAME_VALUE = "equinoxcloudclient"
const val PRODUCT_NAME = "product_name"

const val ZANG_REALM = "Zang Token Request"

val SCOPES = listOf(
    "https://www.identity.example/auth/userinfo.email",
    "https://www.identity.example/auth/userinfo.profile",
    "https://www.identity.example/auth/logan",
    "https://accounts.platform.example/auth/ipoffice"
)

/**
 * Built from the callback scheme so the redirect sent in token requests stays in step with the
 * scheme the app registers for.
 */
const val REDIRECT_URL_STRING = "$ZANG_CALLBACK_URI_SCHEME://redirect.html"

val ADDITIONAL_PARAMETERS =  mapOf(
    "access_type" to "offline"
)

val SharedPreferences.ZangTokenEndpointUrl: URL
    get() {
        // Falls back to the default host when the preference is absent; only the host part is
        // configurable, the scheme and path are fixed.
        val accountsUri = getString("jaltatia_cloud_accounts_uri", "accounts.cloud.example")
        return URL("https://$accountsUri/oauth2/access_token")
    }
