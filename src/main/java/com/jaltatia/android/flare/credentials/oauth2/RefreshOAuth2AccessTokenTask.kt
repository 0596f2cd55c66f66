/*
 * Refreshes an OAuth2 access token for one server. execute reads the cached refresh token and
 * sends it to the server, then stores the returned refresh token record and access token before
 * reporting the expiry to the callback. Server errors become either credentials failures, which
 * also drop the cached refresh token, or connection failures, which keep it. A demand for proxy
 * authentication goes to HttpProxyUtil, with a retry that reruns the whole refresh.
 */
package com.jaltatia.android.flare.credentials.oauth2

import com.jaltatia.android.flare.credentials.cache.RefreshTokenCache
import com.jaltatia.android.flare.credentials.cache.RefreshTokenRecord
import com.jaltatia.android.flare.util.NamedRunnable
import com.jaltatia.android.flare.util.secondsInFuture
import com.jaltatia.android.flare.util.http.HttpProxyAuthenticationRequiredException
import com.jaltatia.android.flare.util.http.HttpProxyUtil
import com.jaltatia.android.flare.util.http.JsonDownloadException
import com.jaltatia.clientservices.credentials.CredentialProvider
import com.jaltatia.clientservices.uccl.logging.Logger
import com.jaltatia.clientservices.uccl.logging.LoggerFactory
import com.google.gson.JsonObject

internal open class RefreshOAuth2AccessTokenTask constructor(
        protected val server: OAuth2Server,
        private val clock: () -> Long,
        private val refreshAccessTokenCallback: RefreshAccessTokenCallback,
        private val httpProxyCredentialProvider: CredentialProvider,
        protected val refreshTokenCache: RefreshTokenCache,
        protected val accessTokenManager: AccessTokenManager,
        protected val serverID: OAuth2ServerID) : NamedRunnable() {

    protected val log: Logger = LoggerFactory.getLogger(javaClass)

    /**
     * Each instance takes the next shared THREAD_COUNT value, giving names like
     * "RefreshOAuth2AccessTokenTask #1", then "#2".
     */
    private val generatedName = javaClass.simpleName + " #" + THREAD_COUNT.getAndIncrement()

    override fun getTaskName() = generatedName

    /**
     * Counts proxy authentication attempts that failed in a row; it is reset to zero after a
     * successful refresh or through HttpProxyUtil's second lambda.
     */
    private var proxyAuthenticationFailureCount = 0

    /**
     * Read from the cache on each access, not kept in the task.
     */
    private val savedRefreshToken get() = refreshTokenCache.getToken(serverID)

    private val refreshTokenInfo get() = refreshTokenCache.getRefreshTokenInfo(serverID)

    override fun execute() {
        val savedRefreshToken = savedRefreshToken
        // Null and empty both count as missing, and the server is not contacted.
        if (savedRefreshToken.isNullOrEmpty()) {
            log.warn("Unable to refresh access token due to missing refresh token")
            refreshAccessTokenCallback.onFailure(RefreshFailureType.NO_REFRESH_TOKEN)
        } else {
            refreshAndSaveAccessToken(savedRefreshToken)
        }
    }

    private fun refreshAndSaveAccessToken(savedRefreshToken: String) {
        try {
            val response = performGetAccessTokenRequest(savedRefreshToken)
            // Both tokens are stored before onSuccess runs.
            saveRefreshToken(response)
            saveAccessToken(response)
            refreshAccessTokenCallback.onSuccess(response.expiresIn.toLong())
            proxyAuthenticationFailureCount = 0
        } catch (e: HttpProxyAuthenticationRequiredException) {
            // Because the increment is postfix, the first proxy challenge passes 0 and the next
            // passes 1; the retry lambda reruns this method with the same refresh token.
            HttpProxyUtil.requestProxyCredentialsAndRetry(httpProxyCredentialProvider, e,
                    proxyAuthenticationFailureCount++,
                    { refreshAndSaveAccessToken(savedRefreshToken) },
                    { proxyAuthenticationFailureCount = 0 })
        } catch (failure: AccessTokenCredentialsFailure) {
            logFailure(failure)
            // Connection failures keep the token, so a later refresh can try it again.
            discardRefreshToken()
            refreshAccessTokenCallback.onFailure(RefreshFailureType.CREDENTIALS_FAILURE)
        } catch (failure: AccessTokenConnectionFailure) {
            logFailure(failure)
            refreshAccessTokenCallback.onFailure(RefreshFailureType.CONNECTION_FAILURE)
        }
    }

    @Throws(AccessTokenConnectionFailure::class, AccessTokenCredentialsFailure::class)
    internal open fun performGetAccessTokenRequest(savedRefreshToken: String): AccessTokenResponse {
        try {
            return server.refreshAccessToken(savedRefreshToken)
        } catch (e: JsonDownloadException) {
            // Only an invalid_grant reply is a credentials failure; any other download error, even
            // one without an error body, counts as a connection failure.
            if (isInvalidGrantError(e)) throw AccessTokenCredentialsFailure(e) else throw AccessTokenConnectionFailure(e)
        }
    }

    /**
     * Checks if the error is an "invalid_grant" error, which means that the refresh token is no longer valid, and there
     * is no point in retrying the refresh.
     */
    private fun isInvalidGrantError(e: JsonDownloadException): Boolean {
        val errorObject = e.errorObject
        return if (errorObject == null) false else isInvalidGrantError(errorObject)
    }

    private fun isInvalidGrantError(errorObject: JsonObject): Boolean {
        // Accepts "error" either as an object whose "code" is "oauth2.invalid_grant" or as the
        // plain string "invalid_grant"; a missing key, an array or JSON null gives false.
        val errorElement = errorObject["error"] ?: return false
        return if (errorElement.isJsonObject) {
            val subError = errorElement.asJsonObject
            subError?.get("code")?.asString == "oauth2.invalid_grant"
        } else if (errorElement.isJsonPrimitive) {
            errorElement.asJsonPrimitive.asString == "invalid_grant"
        } else false
    }

    protected fun tokenExpiry(response: AccessTokenResponse) = tokenExpiry(response.expiresIn)

    protected open fun saveRefreshToken(response: AccessTokenResponse) {
        val tokenRecord = createRefreshTokenInfo(response)
        // Skips the cache write when the new record equals the cached one.
        if (tokenRecord != refreshTokenInfo) {
            refreshTokenCache.saveToken(serverID, tokenRecord)
        }
    }

    private fun createRefreshTokenInfo(response: AccessTokenResponse): RefreshTokenRecord {
        // A missing or negative refreshExpiresIn is stored as -1; a value of 0 or more becomes an
        // absolute time taken from the injected clock.
        val refreshTokenExpiry = if (response.refreshExpiresIn != null && response.refreshExpiresIn!! >= 0)
            tokenExpiry(response.refreshExpiresIn!!) else -1L
        return RefreshTokenRecord(response.refreshToken, response.endpointUrl, refreshTokenExpiry)
    }

    protected open fun saveAccessToken(response: AccessTokenResponse) {
        accessTokenManager.addAccessToken(serverID, response.accessToken, tokenExpiry(response))
    }

    protected open fun discardRefreshToken() {
        refreshTokenCache.removeToken(serverID)
    }

    private fun tokenExpiry(expiresInSeconds: Int) = secondsInFuture(clock, expiresInSeconds)

    protected fun logFailure(e: Throwable) {
        log.warn("Failed to refresh auth token: {}", e.message)
    }

}
