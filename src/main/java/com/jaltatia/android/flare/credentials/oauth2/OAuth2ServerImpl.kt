package com.jaltatia.android.flare.credentials.oauth2

import com.jaltatia.android.flare.uri.UriUtil
import com.jaltatia.android.flare.util.http.JsonDownloader
import java.net.MalformedURLException
import java.net.URL

/**
 * Implementation of [OAuth2Server].
 *
 * This is a synchronous (blocking) class and all its methods must not be called from the UI thread!
 */
class OAuth2ServerImpl(private val jsonDownloader: JsonDownloader,
        internal val serverInfo: OAuth2ServerInfo) : OAuth2Server {

    override val serverID: OAuth2ServerID
        get() = serverInfo.serverID

    /**
     * This throws NullPointerException if the server info has no token endpoint, and
     * MalformedURLException if the URL is invalid.
     */
    private val endpointUrl: URL
        @Throws(MalformedURLException::class)
        get() = serverInfo.tokenEndpointUrl!!

    override fun getAccessToken(accessCode: String, state: String, codeVerifier: String?): AccessTokenResponse {
        return getAccessToken(createGetAccessTokenPayload(accessCode, state, codeVerifier))
    }

    override fun refreshAccessToken(refreshToken: String): AccessTokenResponse {
        return getAccessToken(createRefreshAccessTokenPayload(refreshToken))
    }

    private fun getAccessToken(payload: String): AccessTokenResponse {
        // The URL is read twice. The value kept here is the one recorded in the response, while
        // the POST reads the property again.
        val endpointUrl = this.endpointUrl
        // This is a blocking HTTP POST, so it must run off the UI thread.
        val response = jsonDownloader.jsonObjectFromHttpPost(this.endpointUrl, payload)
        return createAccessTokenResponse(endpointUrl, response)
    }

    private fun createGetAccessTokenPayload(accessCode: String, state: String, codeVerifier: String?): String {
        return serverInfo.createGetAccessTokenPayload(accessCode, state, codeVerifier)
    }

    @Suppress("SpellCheckingInspection")
    private fun createRefreshAccessTokenPayload(refreshToken: String): String {
        // The refresh token is form URL-encoded, so any reserved characters in it go out
        // escaped.
        return "grant_type=refresh_token&refresh_token=" + UriUtil.urlEncode(refreshToken)
    }
}
