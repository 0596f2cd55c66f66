/*
 * Exchanges an authorization code for Zang tokens on the background thread, reusing the base
 * OAuth2 task's helpers for saving tokens and reporting results. Before storing the tokens, it
 * looks up the Zang username and saves it to shared preferences, then starts recurring renewal.
 * Results become Runnables that run in onPostExecute, except HTTP errors, which are rethrown.
 */
package com.jaltatia.android.flare.credentials.oauth2

import android.content.SharedPreferences
import com.jaltatia.android.flare.credentials.ZangAccessTokenRenewal
import com.jaltatia.android.flare.credentials.cache.RefreshTokenCache
import com.jaltatia.android.flare.util.PreferencesUtil
import com.jaltatia.android.flare.util.http.HttpErrorException
import com.jaltatia.android.flare.util.http.HttpProxyAuthenticationRequiredException
import com.jaltatia.android.flare.zang.ZangAccounts
import com.jaltatia.android.flare.zang.ZangApiException
import com.jaltatia.android.flare.zang.ZangException

/**
 * A task which gets the Access Token from the Zang account and saves the Access token,
 * Refresh token and Zang username
 */
class GetZangAccessTokenTask(
    private val preferences: SharedPreferences,
    zangAccounts: ZangAccounts,
    clock: () -> Long,
    authorizationClient: AuthorizationClient,
    accessTokenManager: AccessTokenManager,
    refreshTokenCache: RefreshTokenCache,
    private val zangAccessTokenRenewal: ZangAccessTokenRenewal
) : GetOAuth2AccessTokenTask(zangAccounts, null, clock, authorizationClient, accessTokenManager, refreshTokenCache) {

    /**
     * The cast holds because the constructor passes this same ZangAccounts instance to the base
     * class as its server.
     */
    private val zangAccounts: ZangAccounts
        get() = server as ZangAccounts

    override fun getAccessToken(accessCode: String, state: String): Runnable {
        return try {
            // No code verifier is sent, because the constructor passes null to the base class.
            val tokenResponse = server.getAccessToken(accessCode, state, null)
            saveZangUsernameToPreferences(tokenResponse.accessToken)
            saveAccessToken(tokenResponse)
            saveRefreshToken(tokenResponse)
            // Renewal starts only after both tokens are stored, and is given the access token
            // lifetime in seconds and the SIP SSO setting.
            zangAccessTokenRenewal.startRecurringTask(tokenResponse.expiresIn, PreferencesUtil.isSipSSOZangAuthEnabled(preferences))
            successReporter()
        } catch (e: HttpProxyAuthenticationRequiredException) {
            proxyAuthenticationFailureReporter(e, accessCode, state)
        } catch (e: HttpErrorException) {
            // HTTP errors produce no reporter Runnable; they are rethrown instead, so no
            // AuthorizationClient callback is queued for them.
            log.warn("Get access token failed: {}" ,e.message)
            throw ZangApiException(e)
        } catch (e: ZangException) {
            failureReporter(e)
        }
    }

    private fun saveZangUsernameToPreferences(accessToken: String) {
        try {
            // If the username lookup fails, the error is only logged, so getAccessToken still goes
            // on to save the tokens.
            val zangUsername: String = zangAccounts.getZangUsername(accessToken)
            val preferenceEditor = preferences.edit()
            preferenceEditor.putString("zang_username", zangUsername)
            preferenceEditor.putBoolean("zang_account_exists", true)
            // commit writes synchronously; this runs on the background thread.
            preferenceEditor.commit()
            log.debug("Saved Zang username {}" ,zangUsername)
        } catch (exception: ZangException) {
            log.warn("Unable to get Zang username: {}" ,exception.message)
        }
    }
}
