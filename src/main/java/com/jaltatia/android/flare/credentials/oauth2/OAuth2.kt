/*
 * Maps numeric OAuth error categories to readable names, and turns a token endpoint's JSON reply
 * into an AccessTokenResponse that also records which endpoint issued it.
 */
package com.jaltatia.android.flare.credentials.oauth2

import com.jaltatia.android.flare.util.getAssertedJsonInteger
import com.jaltatia.android.flare.util.getAssertedJsonString
import com.jaltatia.android.flare.util.getOptionalJsonInteger
import com.jaltatia.android.flare.util.http.JsonDownloadException
import com.jaltatia.clientservices.uccl.logging.LoggerFactory
import com.google.gson.JsonObject
import java.net.URL

const val TOKEN_ENDPOINT_URI_STRING = "http://www.example.com/"

/**
 * Codes 0 to 4 map to fixed names; any other value is logged as an error and returned as its
 * decimal text, so 7 yields "7" rather than an exception.
 */
fun getOAuthErrorTypeString(type: Int): String {
    return when (type) {
        0 -> "GENERAL_ERROR"
        1 -> "OAUTH_AUTHORIZATION_ERROR"
        2 -> "OAUTH_TOKEN_ERROR"
        3 -> "RESOURCE_SERVER_AUTHORIZATION_ERROR"
        4 -> "OAUTH_REGISTRATION_ERROR"
        else -> {
            val log = LoggerFactory.getLogger("OAuth2")
            log.error("Unexpected OAuth error type {}", type)
            type.toString()
        }
    }
}

@Throws(JsonDownloadException::class)
fun createAccessTokenResponse(endpointUrl: URL, response: JsonObject): AccessTokenResponse {
    // access_token, refresh_token and expires_in go through the asserted readers, while
    // refresh_expires_in goes through the optional reader.
    return AccessTokenResponse(
        endpointUrl,
        getAssertedJsonString(response, "access_token"),
        getAssertedJsonString(response, "refresh_token"),
        getAssertedJsonInteger(response, "expires_in"),
        getOptionalJsonInteger(response, "refresh_expires_in")
    )
}
