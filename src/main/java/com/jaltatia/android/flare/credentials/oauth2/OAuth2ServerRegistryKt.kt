/*
 * Turns one stored JSON string back into a registry record. The keys "realm", "authorize-uri" and
 * "token-endpoint" are all read, so an entry with no token URL must still carry the string "null".
 */
@file:JvmName("OAuth2ServerRegistryKt")

package com.jaltatia.android.flare.credentials.oauth2

import android.net.Uri

import com.jaltatia.android.flare.util.getAssertedJsonString
import com.jaltatia.android.flare.util.parseJsonObjectString

import java.net.URL

internal fun parseServerRegistryRecordString(jsonString: String): ServerRegistryRecord {
    val jsonObject = parseJsonObjectString(jsonString)
    val realm = getAssertedJsonString(jsonObject, "realm")
    val uri = Uri.parse(getAssertedJsonString(jsonObject, "authorize-uri"))
    val urlContent = getAssertedJsonString(jsonObject, "token-endpoint")
    val url = urlContent.parseUrlOrNull()

    return ServerRegistryRecord(realm, uri, url)
}

// A missing token endpoint is stored as the literal string "null".
private fun String.parseUrlOrNull() = if (this == "null") null else URL(this)
