/*
 * Builds the refresh task for a server ID. Zang gets the Zang-specific task with its registration
 * manager, Office 365 uses the injected Office365 server, and a realm-based ID looks up its server
 * in the registry. Every task shares the same proxy credential provider, token cache, access token
 * manager and wall clock.
 */
package com.jaltatia.android.flare.credentials.oauth2

import com.jaltatia.android.flare.credentials.cache.RefreshTokenCache
import com.jaltatia.android.flare.zang.ZangAccounts
import com.jaltatia.android.flare.zang.ZangRegistrationManager
import com.jaltatia.clientservices.credentials.CredentialProvider
import javax.inject.Inject
import javax.inject.Named

/**
 * Dependencies arrive by field injection, so they must be set before
 * createRefreshOAuth2AccessTokenTask is called; otherwise reading a lateinit field throws.
 */
internal class RefreshOAuth2AccessTokenTaskFactoryImpl @Inject constructor() : RefreshOAuth2AccessTokenTaskFactory {
    @Inject
    internal lateinit var zangAccounts: ZangAccounts

    @Inject
    internal lateinit var zangRegistrationManager: ZangRegistrationManager

    @Inject
    @Named("Office365")
    internal lateinit var office365Server: OAuth2Server

    @Inject
    @Named("HTTP Proxy")
    internal lateinit var httpProxyCredentialProvider: CredentialProvider

    @Inject
    internal lateinit var refreshTokenCache: RefreshTokenCache

    @Inject
    internal lateinit var accessTokenManager: AccessTokenManager

    @Inject
    internal lateinit var oauth2ServerRegistry: OAuth2ServerRegistry

    /**
     * Gives the current time in milliseconds since the epoch, which each task uses for expiry
     * times.
     */
    private val clock: () -> Long= { System.currentTimeMillis() }

    override fun createRefreshOAuth2AccessTokenTask(serverID: OAuth2ServerID, callback: RefreshAccessTokenCallback): Runnable {
        // The when has no else branch, so it compiles only while these branches cover every kind
        // of OAuth2ServerID.
        return when (serverID) {
            ZANG_ID         -> createRefreshZangAccessTokenTask(callback)
            OFFICE_365_ID   -> createRefreshOffice365AccessTokenTask(callback)
            is RealmBasedOAuth2ServerID -> createGenericOAuth2AccessTokenTask(serverID, callback)
        }
    }

    /**
     * ZangAccounts is passed in as the task's server.
     */
    private fun createRefreshZangAccessTokenTask(callback: RefreshAccessTokenCallback) =
            RefreshZangAccessTokenTask(zangAccounts, clock, callback, httpProxyCredentialProvider, refreshTokenCache, accessTokenManager, zangRegistrationManager)

    private fun createRefreshOffice365AccessTokenTask(callback: RefreshAccessTokenCallback) =
            RefreshOAuth2AccessTokenTask(office365Server, clock, callback, httpProxyCredentialProvider, refreshTokenCache, accessTokenManager, OFFICE_365_ID)

    private fun createGenericOAuth2AccessTokenTask(serverID: RealmBasedOAuth2ServerID, callback: RefreshAccessTokenCallback): RefreshOAuth2AccessTokenTask {
        val serverForRealm = oauth2ServerRegistry.getOAuth2Server(serverID.realm)
        return RefreshOAuth2AccessTokenTask(serverForRealm, clock, callback, httpProxyCredentialProvider, refreshTokenCache, accessTokenManager, serverID)
    }
}
