/*
 * Builds the OAuth2 authorization request for an AAS server and prepares the token exchange that
 * follows it. createAuthorizationRequest takes the configured authorize endpoint and moves its
 * redirect_uri query parameter out to serve as the request's redirect URI. If that parameter is
 * missing, the app callback URI is used instead, and an app_cb_uri parameter is added in every
 * case. Later, createGetAccessTokenTask registers a token endpoint for this server's realm in the
 * shared OAuth2ServerRegistry and then hands off to the inherited task creation. serverInfo must
 * be an AasOAuth2ServerInfo, because realm casts it on every read.
 */
package com.jaltatia.android.flare.credentials.oauth2

import android.net.Uri

import com.jaltatia.android.flare.credentials.CredentialsPromptCallback
import com.jaltatia.android.flare.error.mgr.ErrorRaiser
import com.jaltatia.android.flare.uri.UriUtil
import com.jaltatia.android.flare.util.NamedAsyncTask
import com.jaltatia.clientservices.credentials.CredentialProvider

import java.net.URL

import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationServiceConfiguration

class AASOAuth2CredentialsPrompt internal constructor(
    browserDetector: BrowserDetector,
    errorRaiser: ErrorRaiser,
    httpProxyCredentialProvider: CredentialProvider,
    accessTokenManager: AccessTokenManager,
    private val serverRegistry: OAuth2ServerRegistry,
    callback: CredentialsPromptCallback,
    serverInfo: OAuth2ServerInfo,
    serviceInfo: OAuth2UsingService = GENERIC_AAS_SERVICE_INFO,
    getAccessTokenTaskFactory: (Uri, AuthorizationClient, String?) -> NamedAsyncTask<String, Void, Runnable>
) : AbstractOAuth2CredentialsPrompt(
    browserDetector,
    errorRaiser,
    httpProxyCredentialProvider,
    accessTokenManager,
    serverInfo,
    serviceInfo,
    callback,
    getAccessTokenTaskFactory
) {
    /**
     * The cast throws ClassCastException if the prompt was built with any other OAuth2ServerInfo
     * type, and it is re-evaluated on each access.
     */
    private val realm: String
        get() = (serverInfo as AasOAuth2ServerInfo).realm

    override fun createAuthorizationRequest(): AuthorizationRequest {
        val additionalParams = HashMap<String, String>()
        additionalParams["app_cb_uri"] = APP_CALLBACK_URI
        val (authorizeEndpointUri, redirectUri) = splitEndpointUri(serverInfo.authorizeEndpointUri)

        // redirectUri should always be non null
        val redirectUriParsed: Uri = if (redirectUri == null) Uri.parse(APP_CALLBACK_URI) else Uri.parse(redirectUri)
        // Placeholder token endpoint
        val config = AuthorizationServiceConfiguration(authorizeEndpointUri, Uri.parse("http://www.example.com/"))
        return createAuthorizationRequestBuilder(config, redirectUriParsed)
            .setAdditionalParameters(additionalParams)
            .build()
    }

    /**
     * Splits the URI into the URI without its "redirect_uri" query parameter and the value of that
     * parameter, or returns the original URI and null if the parameter is missing.
     */
    private fun splitEndpointUri(originalUri: Uri): Pair<Uri, String?> {
        // With no query there can be no redirect_uri, so the URI is returned unchanged together
        // with null.
        val query = originalUri.query
        if (query == null) {
            log.warn("Received Location header was missing redirect_uri parameter")
            return Pair(originalUri, null)
        }

        val queryParameters = UriUtil.getUrlParameters(query)

        // In case redirect_uri is missing we still proceed.
        val redirectUri: String? = queryParameters["redirect_uri"]
        if (redirectUri == null) {
            log.warn("Received Location header was missing redirect_uri parameter")
            return Pair(originalUri, null)
        }

        // The new URI copies only the scheme, authority and path, so any fragment of the original
        // URI is dropped.
        val authorizeEndpointUriBuilder = Uri.Builder()
            .scheme(originalUri.scheme)
            .encodedAuthority(originalUri.authority)
            .path(originalUri.path)

        // Only redirect_uri is removed; every other parameter is re-appended in the order the
        // parsed map yields its entries.
        val subQueryParameters = queryParameters.entries.filter { it.key != "redirect_uri" }
        for (entry in subQueryParameters) {
            authorizeEndpointUriBuilder.appendQueryParameter(entry.key, entry.value)
        }

        return Pair(authorizeEndpointUriBuilder.build(), redirectUri)
    }

    /**
     * register token endpoint in OAuth2 server registry.
     */
    override fun createGetAccessTokenTask(callbackUri: Uri): NamedAsyncTask<String, Void, Runnable> {
        // This runs before the base task is created, so the realm's endpoint is already in the
        // registry once the task exists.
        serverRegistry.registerTokenEndpoint(
            realm = realm,
            endpointUrl = createAccessTokenUriBase(callbackUri)
        )

        return super.createGetAccessTokenTask(callbackUri)
    }

    internal fun createAccessTokenUriBase(callbackUri: Uri): URL {
        val originalUri = serverInfo.authorizeEndpointUri
        return Uri.Builder()
            .scheme(originalUri.scheme)
            .encodedAuthority(originalUri.authority)
            .path(callbackUri.path)
            .build().toString()
            .let { URL(it) }
    }
}
