/*
 * Keeps OAuth2 access tokens in memory per server ID and makes concurrent refresh requests for the
 * same server share one background task. The public refreshAccessToken registers the caller's
 * callback, and only the first caller for a server ID starts a task, built by the lazily obtained
 * factory and run on the injected executor. The task reports back through an internal callback to
 * onRefreshSuccess or onRefreshFailure, which notify every registered callback and then drop the
 * server's entry. Failures other than CREDENTIALS_FAILURE are first retried after a doubling
 * delay, and cancelPendingTokenRefresh drops the entry early.
 */
package com.jaltatia.android.flare.credentials.oauth2

import android.os.Handler
import com.jaltatia.android.flare.credentials.CredentialsType
import com.jaltatia.android.flare.credentials.TokenCredentials
import com.jaltatia.android.flare.injection.ThreadPoolExecutor
import com.jaltatia.android.flare.util.mapComputeIfAbsent
import com.jaltatia.clientservices.credentials.UserCredential
import com.jaltatia.clientservices.uccl.logging.Logger
import com.jaltatia.clientservices.uccl.logging.LoggerFactory
import dagger.Lazy
import java.util.HashMap
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.concurrent.withLock
import kotlin.math.pow

@Singleton
class AccessTokenManagerImpl @Inject constructor() : AccessTokenManager {
    private val log: Logger = LoggerFactory.getLogger(AccessTokenManagerImpl::class.java)

    @field:ThreadPoolExecutor
    @Inject
    internal lateinit var executor: Executor
    @Inject
    internal lateinit var taskFactoryLazy: Lazy<RefreshOAuth2AccessTokenTaskFactory>

    /**
     * Synchronizes access to [.tokens] and [.refreshCallbacks].
     */
    private val lock = ReentrantLock()
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this singleton, so
     * delayed retries run there rather than on the executor.
     */
    private val refreshRetryHandler = Handler()
    private val refreshRetryInterval: Long = 2000
    /**
     * Counts retries since the last success, final failure or cancel, each of which resets it to
     * 0.
     */
    internal var refreshRetryCount = 0
    /**
     * With the strict less-than check in onRefreshFailure, a refresh runs at most four times: the
     * first attempt plus retries at counts 1, 2 and 3.
     */
    internal val maxRetryAttempts = 3

    /**
     * Map storing access tokens and their expirations. Must be accessed synchronized with lock object.
     */
    internal val tokens: MutableMap<OAuth2ServerID, AccessTokenRecord> = HashMap()

    /**
     * Map storing callbacks of pending token requests. Must be accessed synchronized with lock object.
     */
    private val refreshCallbacks: MutableMap<OAuth2ServerID, MutableSet<RefreshAccessTokenCallback>> = HashMap()

    override fun hasAccessToken(serverID: OAuth2ServerID): Boolean {
        return tokens.containsKey(serverID)
    }

    override fun hasAccessToken(realm: String): Boolean {
        return hasAccessToken(RealmBasedOAuth2ServerID(realm))
    }

    override fun addAccessToken(serverID: OAuth2ServerID, token: String, expiryMillis: Long) {
        tokens[serverID] = AccessTokenRecord(token, expiryMillis)
    }

    override fun getAccessTokenUserCredential(serverID: OAuth2ServerID): UserCredential? {
        lock.withLock {
            val record = tokens[serverID]
            return record?.createUserCredential()
        }
    }

    override fun getAccessTokenCredential(serverID: OAuth2ServerID, credentialsType: CredentialsType): TokenCredentials? {
        val record = tokens[serverID]
        return record?.createTokenCredentials(credentialsType)
    }

    override fun refreshAccessToken(serverID: OAuth2ServerID, callback: RefreshAccessTokenCallback) {
        log.debug("Refresh access token for \"{}\"", serverID)
        lock.withLock {
            // An empty set means no task is running for this server, because finished or cancelled
            // entries are removed. Example: caller A finds the new set empty and starts a task;
            // caller B arriving before it finishes sees A in the set and is only added.
            val callbacks = mapComputeIfAbsent(refreshCallbacks, serverID) { HashSet() }
            if (callbacks.isEmpty()) {
                refreshAccessToken(serverID)
            }
            callbacks.add(callback)
        }
    }

    override fun cancelPendingTokenRefresh(serverID: OAuth2ServerID) {
        log.debug("Cancel pending token refresh for \"{}\" retry count {}", serverID, refreshRetryCount)
        lock.withLock {
            val callbacks =
                refreshCallbacks[serverID]
            if (callbacks == null) {
                log.error("Received cancel for \"{}\" when no callbacks registered", serverID)
                return
            }
            // A positive count means a retry is under way, so the waiting callbacks are told
            // CONNECTION_FAILURE. With no retries, the callbacks are removed without being
            // notified.
            if (refreshRetryCount > 0) {
                for (callback in callbacks) {
                    callback.onFailure(RefreshFailureType.CONNECTION_FAILURE)
                }
                refreshRetryCount = 0
            }
            // After removal, the next refreshAccessToken call starts a fresh task, and a result
            // later reported for this server ID finds no entry and is only logged.
            refreshCallbacks.remove(serverID)
        }
    }

    private fun refreshAccessToken(serverID: OAuth2ServerID) {
        // Binds serverID so the task's result is routed back to the shared callback set for that
        // server.
        val refreshCallback =
            object : RefreshAccessTokenCallback {
                override fun onSuccess(expirySeconds: Long) {
                    onRefreshSuccess(serverID, expirySeconds)
                }

                override fun onFailure(reason: RefreshFailureType) {
                    onRefreshFailure(serverID, reason)
                }
            }

        val runnable: Runnable = taskFactoryLazy.get().createRefreshOAuth2AccessTokenTask(serverID, refreshCallback)
        executor.execute(runnable)
    }

    internal fun hasCallbacks(serverID: OAuth2ServerID): Boolean {
        lock.withLock {
            return refreshCallbacks.containsKey(serverID)
        }
    }

    private fun onRefreshSuccess(serverID: OAuth2ServerID, expirySeconds: Long) {
        lock.withLock {
            val callbacks =
                refreshCallbacks[serverID]
            if (callbacks == null) {
                log.error("Received onSuccess for \"{}\" when no callbacks registered", serverID)
                return
            }
            refreshRetryCount = 0
            // The entry is removed before notifying, so callbacks that re-request a refresh from
            // inside onSuccess start a new task instead of joining this finished set.
            refreshCallbacks.remove(serverID)
            for (callback in callbacks) {
                callback.onSuccess(expirySeconds)
            }
        }
    }

    private fun onRefreshFailure(serverID: OAuth2ServerID, reason: RefreshFailureType) {
        // Example: a CONNECTION_FAILURE at counts 0, 1 and 2 schedules retries 1 to 3, and at
        // count 3 it falls through to notify. CREDENTIALS_FAILURE is never retried.
        if (refreshRetryCount < maxRetryAttempts && reason != RefreshFailureType.CREDENTIALS_FAILURE) {
            retryTokenRefresh(serverID)
            return
        }
        // The reset comes before notifying, so a request made after this failure gets the full set
        // of retries.
        refreshRetryCount = 0
        lock.withLock {
            val callbacks =
                refreshCallbacks[serverID]
            if (callbacks == null) {
                log.error("Received {} failure for \"{}\" when no callbacks registered", reason, serverID)
                return
            }
            for (callback in callbacks) {
                callback.onFailure(reason)
            }
            refreshCallbacks.remove(serverID)
        }
    }

    private fun retryTokenRefresh(serverID: OAuth2ServerID) {
        refreshRetryCount++
        log.debug("Retry token refresh for \"{}\" retry count {}", serverID, refreshRetryCount)
        // Delay doubles with each retry, in milliseconds: retry 1 waits 2000 ms, retry 2
        // waits 4000 ms, and retry 3 waits 8000 ms.
        val delayMillis = (refreshRetryInterval * 2.0.pow(refreshRetryCount - 1)).toLong()
        // The retry calls the private refreshAccessToken directly, so it starts a new task without
        // touching the callback set still held in the map.
        refreshRetryHandler.postDelayed({ refreshAccessToken(serverID) }, delayMillis)
    }
}
