package com.jaltatia.android.flare.credentials.oauth2

import com.jaltatia.android.flare.credentials.cache.RefreshTokenCache
import com.jaltatia.android.flare.credentials.cache.RefreshTokenRecord
import com.jaltatia.android.flare.util.NamedAsyncTask
import com.jaltatia.android.flare.util.http.HttpProxyAuthenticationRequiredException
import com.jaltatia.android.flare.util.http.JsonDownloadException
import com.jaltatia.android.flare.util.http.isTlsHandshakeError
import com.jaltatia.android.flare.util.secondsInFuture
import com.jaltatia.clientservices.uccl.logging.Logger
import com.jaltatia.clientservices.uccl.logging.LoggerFactory
import com.google.gson.JsonObject

/**
 * FORCE_SHORT, REFRESH_SHORT_EXPIRES and ACCESS_SHORT_EXPIRES are not read anywhere in this file;
 * token lifetimes always come from the server response.
 */
private const val FORCE_SHORT = false
private const val REFRESH_SHORT_EXPIRES = 150
private const val ACCESS_SHORT_EXPIRES = 60

/**
 * A task which gets the Access Token (and Refresh Token) from the OAuth 2 Server and saves the
 * Access and Refresh tokens.
 */

open class GetOAuth2AccessTokenTask(protected val server: OAuth2Server,
                                    private val codeVerifier: String?,
                                    private val clock: () -> Long,
                                    private val authorizationClient: AuthorizationClient,
                                    private val accessTokenManager: AccessTokenManager,
                                    private val refreshTokenCache: RefreshTokenCache) : NamedAsyncTask<String, Void, Runnable>() {
    protected val log: Logger = LoggerFactory.getLogger(javaClass)
    private val serverID: OAuth2ServerID = server.serverID

    override fun getTaskName(): String {
        // Each call takes a new number from the shared counter, so asking twice for the name of
        // one task gives two different names.
        return javaClass.simpleName + " #" + THREAD_COUNT.getAndIncrement()
    }

    /**
     * @param strings strings[0] should contain the authorization code, strings[1] should contain the state
     * @return a Runnable which reports the status of the token download to the [AuthorizationClient]
     */
    override fun executeInBackground(vararg strings: String): Runnable {
        // Needs at least two arguments: the authorization code followed by the state. Fewer throws
        // ArrayIndexOutOfBoundsException on the background thread.
        return getAccessToken(strings[0], strings[1])
    }

    /**
     * The work runs on the background thread, and only the returned Runnable reaches the client.
     * Other exception types are not caught here and escape the task.
     */
    protected open fun getAccessToken(accessCode: String, state: String): Runnable {
        return try {
            val tokenResponse = server.getAccessToken(accessCode, state, codeVerifier)
            // The access token is saved before the refresh token. If saving the refresh token
            // throws, the access token has already been stored.
            saveAccessToken(tokenResponse)
            saveRefreshToken(tokenResponse)
            successReporter()
        } catch (e: HttpProxyAuthenticationRequiredException) {
            // The code and state are passed on so the client can retry the same exchange once
            // proxy credentials are supplied.
            proxyAuthenticationFailureReporter(e, accessCode, state)
        } catch (e: JsonDownloadException) {
            failureReporter(e)
        }
    }

    /**
     * Saves the access token to the [AccessTokenManager] for usage for the next access.
     */
    protected fun saveAccessToken(tokenResponse: AccessTokenResponse) {
        val expiresIn = tokenResponse.expiresIn
        accessTokenManager.addAccessToken(serverID, tokenResponse.accessToken, tokenExpiry(expiresIn))
    }

    /**
     * Saves the refresh token to the [RefreshTokenCache] for usage for the next access.
     */
    protected fun saveRefreshToken(tokenResponse: AccessTokenResponse) {
        refreshTokenCache.saveToken(serverID, createRefreshTokenInfo(tokenResponse))
    }

    override fun onPostExecute(runnable: Runnable) {
        // Runs the reporter built in the background step, so AuthorizationClient callbacks happen
        // here, never on the worker thread.
        runnable.run()
    }

    private fun createRefreshTokenInfo(response: AccessTokenResponse): RefreshTokenRecord {
        val refreshTokenExpiresIn = response.refreshExpiresIn
        // -1 is stored when the response gives no refresh lifetime or a negative one.
        var refreshExpires: Long = -1
        if (refreshTokenExpiresIn != null && refreshTokenExpiresIn >= 0) {
            // A lifetime of 0 still counts as valid and expires at the current clock time.
            refreshExpires = tokenExpiry(refreshTokenExpiresIn)
        }
        return RefreshTokenRecord(response.refreshToken, response.endpointUrl, refreshExpires)
    }

    /**
     * Calculate the future time at which the given token will expire.
     */
    protected fun tokenExpiry(expiresInSeconds: Int): Long {
        // The expiry is counted from the injected clock, so tests can fix the current time.
        return secondsInFuture(clock, expiresInSeconds)
    }

    protected fun successReporter(): Runnable {
        return Runnable { authorizationClient.onAuthorizationSuccess() } // onPostExecute is the UI thread
    }

    protected fun proxyAuthenticationFailureReporter(exception: HttpProxyAuthenticationRequiredException, accessCode: String, state: String): Runnable {
        return Runnable {
            authorizationClient.onProxyAuthenticationRequired(
                    exception.url, exception.realm, accessCode, state) // onPostExecute is the UI thread
        }
    }

    protected fun failureReporter(error: AccessTokenError): Runnable {
        return Runnable { authorizationClient.onAuthorizationFailure(error.code, error.description, error.uri) } // onPostExecute is the UI thread
    }

    protected fun failureReporter(exception: Exception): Runnable {
        // Turns any exception into an AccessTokenError, and UNKNOWN_ERROR is the fallback.
        val accessTokenError = accessTokenErrorForException(exception)
        return failureReporter(accessTokenError)
    }
}

/**
 * Create an [AccessTokenError] object based on entity in the HTTP reply received from the
 * authorization server, if possible. Otherwise, return a default instance of [AccessTokenError].
 */
internal fun accessTokenErrorForException(exception: Exception): AccessTokenError {
    // A TLS handshake failure is checked first, so it wins even when the exception is a
    // JsonDownloadException that carries an error body.
    if (exception.isTlsHandshakeError()) {
        return AccessTokenError(AccessTokenErrorCode.TLS_HANDSHAKE_FAILURE)
    } else if (exception is JsonDownloadException) {
        val errorObject = exception.errorObject
        if (errorObject != null) {
            return accessTokenErrorForErrorObject(errorObject)
        }
    }
    return AccessTokenError(AccessTokenErrorCode.UNKNOWN_ERROR)
}

/**
 * Create an [AccessTokenError] object based on the content of the supplied JSON object,
 * if possible. Otherwise, return a default instance of [AccessTokenError].
 */
private fun accessTokenErrorForErrorObject(errorObject: JsonObject): AccessTokenError {
    // An "errorMsg" attribute whose value is "Invalid Input" is treated as the OAuth2 error code
    // "invalid_request", ignoring all other attributes.
    if (errorObject.get("errorMsg")?.asString == "Invalid Input") {
        // In this case any "error" attribute in the same object is ignored.
        return AccessTokenError(AccessTokenErrorCode.INVALID_REQUEST)
    } else if (errorObject.has("error")) {
        // asString throws if "error" is not a primitive, for example when it is null or an object.
        val codeString = errorObject["error"].asString
        val code = parseAccessTokenErrorCodeString(codeString)
        val description = errorObject["error_description"]?.asString
        val uri = errorObject["error_uri"]?.asString
        return AccessTokenError(code, description, uri)
    }
    return AccessTokenError(AccessTokenErrorCode.UNKNOWN_ERROR)
}
