package com.jaltatia.android.flare.credentials.oauth2

import android.net.Uri
import java.net.URL

/**
 * Class holding static information about OAuth2 authorization servers we know about.
 */
interface OAuth2ServerRegistry {

    /** Get information about the AAS OAuth 2.0 server at the specified location.  */
    fun getOAuth2ServerInfo(realm: String): AasOAuth2ServerInfo

    /** Get the OAuth 2.0 server for the specified location.  */
    fun getOAuth2Server(realm: String): OAuth2Server

    /**
     * This records the authorization endpoint to use for the given realm.
     */
    fun registerAuthorizeEndpoint(realm: String, endpointUri: Uri)

    /**
     * This records the token endpoint URL to use for the given realm.
     */
    fun registerTokenEndpoint(realm: String, endpointUrl: URL)

    /** Return true if we have any information about this location or false otherwise.  */
    fun isLocationKnown(realm: String): Boolean

    /** Get the authorization endpoint URI for the specified location.  */
    @Throws(UnknownRealmException::class)
    fun getAuthorizeEndpoint(realm: String): Uri
}
