package com.jaltatia.android.flare.credentials.cache

import com.jaltatia.android.flare.credentials.oauth2.OAuth2ServerID
import com.jaltatia.android.flare.credentials.oauth2.OFFICE_365_ID
import com.jaltatia.android.flare.credentials.oauth2.RealmBasedOAuth2ServerID
import com.jaltatia.android.flare.credentials.oauth2.ZANG_ID
import com.google.gson.JsonObject

/**
 * Refresh tokens are keyed by OAuth2 server, so each server has at most one stored token.
 */
interface RefreshTokenCache {

    companion object {
        /**
         * Preference key holding the set of JSON strings, one per server.
         */
        const val REFRESH_TOKEN_KEY = "token_realm_map"
    }

    fun hasToken(serverID: OAuth2ServerID): Boolean
    /**
     * Null when no token is stored for the server.
     */
    fun getToken(serverID: OAuth2ServerID): String?
    fun saveToken(serverID: OAuth2ServerID, info: RefreshTokenRecord)
    fun removeToken(serverID: OAuth2ServerID)
    fun getRefreshTokenInfo(serverID: OAuth2ServerID): RefreshTokenRecord?

}

private const val KEY_EXPIRY = "expiry"
private const val KEY_REALM = "realm"
private const val KEY_TOKEN = "token"
private const val KEY_URL = "url"

// reads the server ID of a persisted entry, stored either as a realm or as a named server
internal val JsonObject.assertedServerID: OAuth2ServerID get() {
    val realmElement = get(KEY_REALM)
    if (realmElement != null && realmElement.isJsonPrimitive) {
        return RealmBasedOAuth2ServerID(realmElement.asString)
    }
    val serverIDElement = get("ServerID")
    if (serverIDElement == null || !serverIDElement.isJsonPrimitive) {
        throw AssertionError("Unable to find persisted server ID in $this")
    }
    return when (serverIDElement.asString) {
        "Zang"      -> ZANG_ID
        "Office365" -> OFFICE_365_ID
        else        -> throw AssertionError("Unexpected server ID \"${serverIDElement.asString}\"")
    }
}

// these are the only two supported formats which can be parsed into a persisted refresh oauth2 token object instance
internal val OAuth2ServerID.jsonKey get() = when(this) {
    ZANG_ID        -> """"ServerID":"Zang""""
    OFFICE_365_ID  -> """"ServerID":"Office365""""
    is RealmBasedOAuth2ServerID -> """"realm":"$realm""""
}
