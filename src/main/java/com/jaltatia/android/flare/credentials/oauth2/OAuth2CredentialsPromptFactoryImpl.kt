/*
 * Builds the browser-based OAuth 2.0 credential prompts for Zang, Office 365 and AAS logins. Each
 * prompt is given a lambda that later creates the task that exchanges the authorization result for
 * tokens. These tasks share this factory's access token manager and refresh token cache. At most
 * one Zang prompt exists at a time: it is created on first request, handed back on later requests,
 * and cleared only when that same instance is passed to freeZangCredentialsPrompt. AAS prompts
 * resolve their server details from the registry by realm. Office 365 prompts use the injected
 * Office 365 server info and pass the code verifier through to the token request.
 */
package com.jaltatia.android.flare.credentials.oauth2

import android.content.SharedPreferences
import android.net.Uri
import com.jaltatia.android.flare.credentials.CredentialsPromptCallback
import com.jaltatia.android.flare.credentials.ZangAccessTokenRenewal
import com.jaltatia.android.flare.credentials.cache.RefreshTokenCache
import com.jaltatia.android.flare.error.mgr.ErrorRaiser
import com.jaltatia.android.flare.injection.DefaultSharedPreferences
import com.jaltatia.android.flare.util.getString
import com.jaltatia.android.flare.util.http.JsonDownloader
import com.jaltatia.android.flare.zang.ZangAccounts
import com.jaltatia.clientservices.credentials.CredentialProvider
import com.jaltatia.clientservices.uccl.logging.Logger
import com.jaltatia.clientservices.uccl.logging.LoggerFactory
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

/**
 * Implementation of [OAuth2CredentialsPromptFactory].
 */
@Singleton class OAuth2CredentialsPromptFactoryImpl @Inject constructor(
    @DefaultSharedPreferences private val preferences: SharedPreferences,
    private val browserDetector: BrowserDetector,
    private val errorRaiser: ErrorRaiser,
    private val jsonDownloader: JsonDownloader,
    @Named("HTTP Proxy") private val httpProxyCredentialProvider: CredentialProvider,
    private val zangAccessTokenRenewal: ZangAccessTokenRenewal,
    private val zangAccounts: ZangAccounts,
    private val accessTokenManager: AccessTokenManager,
    private val refreshTokenCache: RefreshTokenCache,

    /** Registry of known OAuth 2.0 authorization servers. */
    private val oauth2ServerRegistry: OAuth2ServerRegistry,

    @Named("Office365") private val office365ServerInfo: OAuth2ServerInfo,
    @Named("Zang") private val zangServerInfo: OAuth2ServerInfo) : OAuth2CredentialsPromptFactory {

    private var currentZangPrompt: OAuth2CredentialsPrompt? = null

    private val log: Logger = LoggerFactory.getLogger(OAuth2CredentialsPromptFactoryImpl::class.java)

    /**
     * When a prompt already exists, it is returned unchanged, and the callback passed to this
     * later call is not attached to it.
     */
    @Synchronized override fun createZangCredentialsPrompt(callback: CredentialsPromptCallback): OAuth2CredentialsPrompt {

        // The Uri and code verifier arguments are ignored. Each task gets the authorization client
        // plus a clock lambda that reads the current time on each call.
        val getAccessTokenTaskFactory: (Uri, AuthorizationClient, String?) -> GetOAuth2AccessTokenTask =
            { _, authorizationClient, _ ->
                GetZangAccessTokenTask(
                    preferences, zangAccounts, { System.currentTimeMillis() },
                    authorizationClient, accessTokenManager, refreshTokenCache, zangAccessTokenRenewal)
            }

        if (currentZangPrompt == null) {
            currentZangPrompt = ZangCredentialsPrompt(
                preferences, browserDetector, errorRaiser, httpProxyCredentialProvider, accessTokenManager, this, zangServerInfo,
                callback, getAccessTokenTaskFactory)
        }
        // The field was set just above under the same lock, so it is non-null at this point.
        return currentZangPrompt!!
    }

    /**
     * Uses an identity comparison. Freeing any other instance only logs an error and leaves the
     * current prompt in place, so the next create still returns it.
     */
    @Synchronized override fun freeZangCredentialsPrompt(prompt: OAuth2CredentialsPrompt) {
        if (prompt === currentZangPrompt) {
            currentZangPrompt = null
        } else {
            log.error("Attempt to free {} when current is {}", prompt, currentZangPrompt)
        }
    }

    /**
     * Indicate if AAS is configured on this system.
     *
     * @return true if AAS is configured, false otherwise.
     */
    override fun isAasConfigured(): Boolean {
        val aasRealm = preferences.getString("aas_realm")
        // An empty realm counts as not configured, and the registry lookup happens only when the
        // realm is non-empty.
        return aasRealm.isNotEmpty() && oauth2ServerRegistry.isLocationKnown(aasRealm)
    }

    override fun createAASOAuth2CredentialsPrompt(callback: CredentialsPromptCallback): OAuth2CredentialsPrompt {
        isAasConfigured()

        // The realm is read again from preferences here, and the prompt is paired with the generic
        // AAS service info.
        return createAASOAuth2CredentialsPrompt(GENERIC_AAS_SERVICE_INFO, preferences.getString("aas_realm"), callback)
    }

    override fun createAutoConfigOAuth2CredentialsPrompt(
        realm: String,
        callback: CredentialsPromptCallback
    ): OAuth2CredentialsPrompt {
        // Uses the realm given by the caller rather than the stored preference, with the
        // auto-config service info. The registry is not checked for this realm first.
        return createAASOAuth2CredentialsPrompt(AUTO_CONFIG_AAS_SERVICE_INFO, realm, callback)
    }

    /**
     * Server info is looked up once, when the prompt is built. The OAuth2Server is looked up again
     * each time the lambda creates a task. The lambda drops the code verifier, so AAS tasks get
     * the default null.
     */
    private fun createAASOAuth2CredentialsPrompt(serviceInfo: OAuth2UsingService,
                                                 realm: String,
                                                 callback: CredentialsPromptCallback): AASOAuth2CredentialsPrompt {
        return AASOAuth2CredentialsPrompt(
            browserDetector, errorRaiser, httpProxyCredentialProvider, accessTokenManager, oauth2ServerRegistry, callback,
            oauth2ServerRegistry.getOAuth2ServerInfo(realm), serviceInfo, { _, authorizationClient, _ ->
            createGetOAuth2AccessTokenTask(oauth2ServerRegistry.getOAuth2Server(realm), authorizationClient)
        })
    }

    override fun createOffice365OAuth2CredentialsPrompt(callback: CredentialsPromptCallback): OAuth2CredentialsPrompt {
        return Office365OAuth2CredentialsPrompt(
            preferences, browserDetector, errorRaiser, httpProxyCredentialProvider, accessTokenManager, office365ServerInfo,
            callback, { _, authorizationClient, codeVerifier ->
            createGetOAuth2AccessTokenTask(
                OAuth2ServerImpl(jsonDownloader, office365ServerInfo), authorizationClient, codeVerifier)
        })
    }

    private fun createGetOAuth2AccessTokenTask(
        server: OAuth2Server,
        authorizationClient: AuthorizationClient,
        codeVerifier: String? = null): GetOAuth2AccessTokenTask {
        // The clock is passed as a lambda, so the task reads the time when it needs it rather than
        // when it is created.
        return GetOAuth2AccessTokenTask (server, codeVerifier, { System.currentTimeMillis() },
                              authorizationClient, accessTokenManager, refreshTokenCache)
    }
}
