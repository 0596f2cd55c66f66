package com.jaltatia.android.flare.credentials.oauth2

import android.net.Uri
import java.net.MalformedURLException
import java.net.URL

/**
 * Interface holding the static information about an OAuth 2.0 authorization server.
 */
interface OAuth2ServerInfo {

    /** Get the server ID which this class represents.  */
    val serverID: OAuth2ServerID

    /** Get the client ID to use for this server.  */
    val clientID: String

    /** Get the name of the authorization server.  */
    val serverName: String

    /** Get the Uri to use of the authorization endpoint. This Uri is opened with a browser.  */
    val authorizeEndpointUri: Uri

    /** Get the URL of the token exchange endpoint.  */
    val tokenEndpointUrl: URL?
        @Throws(MalformedURLException::class) get

    /** Get the URI within the Flare client to redirect to on successful OAuth login.  */
    val redirectUri: Uri

    /** Get the list of scopes that we request access to.  */
    val scopes: Iterable<String>?

    /**
     * Get the prefix of the state to use in the Authorization Code Grant request.
     */
    val statePrefix: String

    /**
     * Create the payload to send in a HTTP POST request to get the access token.
     *
     * @param accessCode the code obtained a previous OAuth authorization server response.
     * @param state the CSRF token for this request.
     * @param codeVerifier the code verifier to send, or null if there is none.
     * @return the String payload for the HTTP POST request.
     */
    fun createGetAccessTokenPayload(accessCode: String, state: String, codeVerifier: String? = null): String
}
