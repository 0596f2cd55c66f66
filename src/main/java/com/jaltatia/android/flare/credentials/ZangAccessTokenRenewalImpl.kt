package com.jaltatia.android.flare.credentials

import com.jaltatia.android.flare.ApplicationLifecycleListener
import com.jaltatia.android.flare.ApplicationLifecycleNotifier
import com.jaltatia.android.flare.credentials.oauth2.RefreshAccessTokenCallback
import com.jaltatia.android.flare.credentials.oauth2.RefreshFailureType
import com.jaltatia.android.flare.credentials.oauth2.RefreshOAuth2AccessTokenTaskFactory
import com.jaltatia.android.flare.credentials.oauth2.ZANG_ID
import com.jaltatia.android.flare.injection.ThreadPoolExecutor
import com.jaltatia.android.flare.util.AbstractRecurringTaskScheduler
import com.jaltatia.android.flare.util.BackOffTimeCalculator

import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executor

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Refreshes the Zang OAuth2 access token on a recurring schedule. After a success the next refresh
 * is set to the expiry interval, and after a failure it backs off. The schedule is paused in the
 * background and resumed in the foreground.
 */
@Singleton
class ZangAccessTokenRenewalImpl @Inject constructor(@ThreadPoolExecutor private val executor: Executor,
                                                     private val taskFactory: RefreshOAuth2AccessTokenTaskFactory)
                                                     : AbstractRecurringTaskScheduler(),
        ZangAccessTokenRenewal, RefreshAccessTokenCallback, ApplicationLifecycleListener, ZangRefreshNotifier {

    /**
     * Set only when a scheduled task was cancelled on entering the background. It tells the
     * foreground handler to restart the refresh.
     */
    private var paused: Boolean = false

    /**
     * Consecutive failures since the last success. It is passed to listeners so they can react to
     * repeated failures.
     */
    internal var failureCount: Int = 0
        private set

    /**
     * Null until the first failure after a success or an immediate renewal. It is then kept so
     * that each later failure gets the next, longer back-off delay.
     */
    internal var retryDelayCalculator: BackOffTimeCalculator? = null
        private set

    @Inject fun registerForLifecycleEvents(notifier: ApplicationLifecycleNotifier) {
        notifier.addLifecycleListener(this)
    }

    /**
     * Copy-on-write so listeners can be added or removed while the callbacks iterate the set.
     */
    private val refreshListeners = CopyOnWriteArraySet<ZangRefreshListener>()

    override fun addListener(listener: ZangRefreshListener) {
        refreshListeners.add(listener)
    }

    override fun removeListener(listener: ZangRefreshListener) {
        refreshListeners.remove(listener)
    }

    override fun onAppEnteredBackground() {

        // Cancel the Zang token refresh task if running while the app is in the background,
        // unless it is meant to keep running in the background.
        if (isTaskScheduled && !keepTaskRunningInBackground) {
            log.debug("Cancelling Zang access token renewal task because app in background")
            cancelTask()
            paused = true
        }
    }

    override fun onAppEnteredForeground() {

        if (paused) {
            log.debug("Resuming Zang access token renewal task because app in foreground")
            // Renews at once rather than waiting out the old delay, since the token may have
            // expired while the task was cancelled.
            renewZangAccessTokenNow()
            paused = false
        }
    }

    /**
     * Try and renew the authentication token immediately. This initial attempt
     * is made without any delay and will keep trying and backing off any subsequent
     * failures until it succeeds.
     */
    override fun renewZangAccessTokenNow() {
        // Cleared so back-off starts over instead of going on from earlier failures.
        retryDelayCalculator = null
        startRecurringTask(0, true)
    }

    /**
     * Once the access token has been successfully refreshed, the refresh is
     * rescheduled for the next expiry period given in the callback.
     */
    override fun onSuccess(expirySeconds: Long) {

        // Reset the failure count on token refresh success
        failureCount = 0

        // Notify the refresh listeners that we're refreshed
        for (listener in refreshListeners) {
            listener.onRefreshSuccess()
        }

        // Reset the retry delay calculator for the next failure
        retryDelayCalculator = null

        // Schedule the next refresh based on the expiry interval
        scheduleTask(expirySeconds)
    }

    /**
     * If the access token refresh is unsuccessful then reschedule
     * to retry again after an automatic backoff has been applied.
     */
    override fun onFailure(reason: RefreshFailureType) {

        // Increment the failure count on token refresh failure
        failureCount++

        // Notify the refresh listeners that we're not refreshed
        for (listener in refreshListeners) {
            listener.onRefreshFailure(failureCount)
        }

        // Create backoff calculator if required
        if (retryDelayCalculator == null) {
            // The same calculator is kept across failures so each retry waits longer.
            retryDelayCalculator = BackOffTimeCalculator()
        }

        // Reschedule the refresh using the back off delay
        val delay = retryDelayCalculator!!.next()
        // Exact scheduling, so the retry runs after the back-off delay rather than being batched
        // later.
        scheduleTaskExactly(delay!!)
    }

    /**
     * @see AbstractRecurringTaskScheduler.executeTask
     */
    override fun executeTask() {
        // Runs the refresh on the pool, and this object receives onSuccess or onFailure, which
        // reschedules the next run.
        executor.execute(taskFactory.createRefreshOAuth2AccessTokenTask(ZANG_ID, this))
    }

    /**
     * @see AbstractRecurringTaskScheduler.logDelayInterval
     */
    override fun logDelayInterval(delayMillis: Long) {
        log.debug("Zang access token refresh scheduled in {} ms", delayMillis)
    }

    internal val task get() = getTaskInternal()

}
