/*
 * Refreshes the Zang access token through ZangAccounts, reusing the base task's flow and changing
 * only how errors are sorted. Zang credential errors also notify the registration manager before
 * they become credentials failures; other Zang errors become connection failures.
 */
package com.jaltatia.android.flare.credentials.oauth2

import com.jaltatia.android.flare.credentials.cache.RefreshTokenCache
import com.jaltatia.android.flare.zang.ZangAccounts
import com.jaltatia.android.flare.zang.ZangCredentialsException
import com.jaltatia.android.flare.zang.ZangException
import com.jaltatia.android.flare.zang.ZangRegistrationManager
import com.jaltatia.clientservices.credentials.CredentialProvider

/**
 * The server ID is fixed to ZANG_ID, so cache entries are kept under that key.
 */
internal class RefreshZangAccessTokenTask(zangAccounts: ZangAccounts,
                                          clock: () -> Long,
                                          refreshAccessTokenCallback: RefreshAccessTokenCallback,
                                          httpProxyCredentialProvider: CredentialProvider,
                                          refreshTokenCache: RefreshTokenCache,
                                          accessTokenManager: AccessTokenManager,
                                          private val zangRegistrationManager: ZangRegistrationManager)
    : RefreshOAuth2AccessTokenTask(zangAccounts, clock, refreshAccessTokenCallback, httpProxyCredentialProvider, refreshTokenCache, accessTokenManager, ZANG_ID) {

    @Throws(AccessTokenConnectionFailure::class, AccessTokenCredentialsFailure::class)
    override fun performGetAccessTokenRequest(savedRefreshToken: String): AccessTokenResponse {
        try {
            return server.refreshAccessToken(savedRefreshToken)
        } catch (e: ZangCredentialsException) {
            // This runs before the rethrow, so the manager is told before the base task drops the
            // refresh token and calls onFailure.
            zangRegistrationManager.onCredentialsFailure()
            throw AccessTokenCredentialsFailure(e)
        } catch (e: ZangException) {
            throw AccessTokenConnectionFailure(e)
        }
    }
}
