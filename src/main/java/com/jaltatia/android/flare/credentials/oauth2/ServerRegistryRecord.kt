package com.jaltatia.android.flare.credentials.oauth2

import android.net.Uri
import java.net.URL

/**
 * Holds information about a registered OAuth2 server: its realm,
 * the authorization endpoint's Uri and the token endpoint's URL.
 */
internal data class ServerRegistryRecord(val realm: String,
                                         var authorizeEndpointUri: Uri,
                                         var tokenEndpointUrl: URL?) {

    /**
     * Formats this object to a JSON-like string.
     *
     * Returns a JSON-like string representing this object.
     */
    fun asJsonString() =
        """{"realm":"$realm","authorize-uri":"$authorizeEndpointUri","token-endpoint":"$tokenEndpointUrl"}"""
}
