package com.jaltatia.android.flare.credentials.oauth2

import com.jaltatia.android.flare.uri.UriUtil

/**
 * Abstract base class for holding OAuth2 server metadata needed by credentials prompt code paths
 * and the OAuth2UsingService implementing the OAuth2 requests with the server.
 */

abstract class AbstractOAuth2ServerInfo: OAuth2ServerInfo {

    /**
     * Empty name makes the prompt fall back to the authorize endpoint host.
     */
    override val serverName = ""
    override val statePrefix = ""

    /**
     * The redirect URI, code and state are URL-encoded; client ID is appended as given.
     */
    private val encodedRedirectUri: String
        get() = UriUtil.urlEncode(redirectUri.toString())

    override fun createGetAccessTokenPayload(accessCode: String, state: String, codeVerifier: String?): String {

        val payload = StringBuilder()
        // Form-encoded body for the authorization_code grant, for example
        // code=abc&state=s&client_id=id&grant_type=authorization_code&redirect_uri=...
        payload.append("code=").append(UriUtil.urlEncode(accessCode))
            .append("&state=").append(UriUtil.urlEncode(state))
            .append("&client_id=").append(clientID)
            .append("&grant_type=").append("authorization_code")
            .append("&redirect_uri=").append(encodedRedirectUri)

        // code_verifier is added only when PKCE is in use.
        if (codeVerifier != null)
            payload.append("&code_verifier=").append(codeVerifier)

        return payload.toString()
    }
}
