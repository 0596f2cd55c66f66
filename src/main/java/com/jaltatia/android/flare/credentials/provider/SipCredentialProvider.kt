package com.jaltatia.android.flare.credentials.provider

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Parcelable
import com.jaltatia.android.flare.credentials.CredentialsManager
import com.jaltatia.android.flare.credentials.SipCredentialsChangeListener
import com.jaltatia.android.flare.credentials.cache.VoipCredentialsCache
import com.jaltatia.android.flare.credentials.provider.SipCredentialProviderState.*
import com.jaltatia.android.flare.csdk.AutoConfigClientActivity
import com.jaltatia.android.flare.csdk.AutoConfigurationFacade
import com.jaltatia.android.flare.injection.ApplicationContext
import com.jaltatia.android.flare.injection.DefaultSharedPreferences
import com.jaltatia.android.flare.login.AccountsActivity
import com.jaltatia.android.flare.login.CredentialsEntryAbortedEvent
import com.jaltatia.android.flare.login.ServiceType
import com.jaltatia.android.flare.util.ThreadUtil
import com.jaltatia.clientservices.credentials.Challenge
import com.jaltatia.clientservices.credentials.CredentialCompletionHandler
import com.jaltatia.clientservices.credentials.UserCredential
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade
import com.jaltatia.clientservices.uccl.autoconfig.RetrieveConfigurationResult
import com.jaltatia.clientservices.uccl.config.CredentialsHandler
import java.net.URI
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.concurrent.withLock
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Singleton
class SipCredentialProvider @Inject constructor(@DefaultSharedPreferences preferences: SharedPreferences,
                                                credentialsManager: CredentialsManager
) : AbstractCredentialProvider(preferences, credentialsManager), SipCredentialsChangeListener {

    @Inject
    internal lateinit var voipCredentialsCache: VoipCredentialsCache

    @Inject
    internal lateinit var autoConfigurationFacade: AutoConfigurationFacade

    @Inject
    internal lateinit var eventBus: EventBus

    @ApplicationContext
    @Inject
    internal lateinit var context: Context

    private val lock = ReentrantLock()
    private val threadCounter = AtomicInteger(1)

    // The following fields are shared between threads
    var state = HAVE_CACHED
        set(state) {
            log.debug("Changing state to {} from {}", state, field)

            field = state

            // A fresh latch is made on entering either waiting state, so threads that wait
            // afterwards block until this round's refresh or user entry finishes rather than
            // seeing an earlier latch already at zero.
            if (state == REFRESHING_AUTO_CONFIG || state == QUERYING_USER) {
                // create latch so that we can wait for refreshed credentials
                latch = CountDownLatch(1)
            }
        }
    private var latch: CountDownLatch? = null
    private var latchDisabled = false

    // When set, non-simple challenges are always handled on a separate thread
    private var threadingForced = false

    /**
     * A user named "anonymous" is never given credentials.
     */
    private val vantageAnonymousUser: Boolean
        get() = voipCredentialsCache.username == "anonymous"

    private val usingHA1Authentication: Boolean
        get() = voipCredentialsCache.isHA1Used

    @Inject
    fun registerForVoipCredentialsChanges() {
        voipCredentialsCache.setCredentialsChangeListener(this)
    }

    override fun onAuthenticationChallenge(challenge: Challenge, credentialCompletionHandler: CredentialCompletionHandler) {
        super.onAuthenticationChallenge(challenge, credentialCompletionHandler)

        if (vantageAnonymousUser) {
            log.debug("Refuse authentication challenge for anonymous user.")
            credentialCompletionHandler.onCredentialRequestRefused()
            return
        }

        // if we've not previously failed and have cached credentials then use them as quick as possible
        if (challenge.failureCount == 0 && state == HAVE_CACHED && hasCachedSipCredentials()) {
            useCachedCredentials(credentialCompletionHandler)
            return
        }

        // for anything other than the simple case outlined above we need to do some more processing which may be
        // lengthy and complicated so do this off the main thread
        if (threadingForced || ThreadUtil.isRunningOnMainThread() && !latchDisabled) {
            val threadName = "Auth Thread #" + threadCounter.andIncrement
            Thread({ handleNonSimpleChallenge(challenge, credentialCompletionHandler) }, threadName).start()
        } else {
            handleNonSimpleChallenge(challenge, credentialCompletionHandler)
        }
    }

    private fun handleNonSimpleChallenge(challenge: Challenge, credentialCompletionHandler: CredentialCompletionHandler) {
        lock.withLock {
            when (state) {
                HAVE_CACHED// we have cached credentials but they are failing
                -> if (isHA1Failure(challenge)) {
                    if (DeskPhonePlatformFacade.isActiveSDKPhoneAppOnDeskPhone()) {
                        log.warn("Deskphone: HA1 failed in HAVE_CACHED state. Declining the subsequent authentication challenge.")
                        credentialCompletionHandler.onCredentialRequestRefused()
                    } else {
                        startAutoConfigRefresh(credentialCompletionHandler)
                    }
                } else {
                    // try cached credentials - this may trigger another AuthChallenge
                    state = TRYING_CACHED
                    useCachedCredentials(credentialCompletionHandler)
                }

                TRYING_CACHED// have already tried cached credentials but they have failed
                -> if (isHA1Failure(challenge)) {
                    if (DeskPhonePlatformFacade.isActiveSDKPhoneAppOnDeskPhone()) {
                        log.warn("Deskphone: HA1 failed in TRYING_CACHED state.Declining the subsequent authentication challenge.")
                        credentialCompletionHandler.onCredentialRequestRefused()
                    } else {
                        startAutoConfigRefresh(credentialCompletionHandler)
                    }
                } else {
                    // if we've not failed since last requesting credentials from CSDK then we thought they were ok and try them again, otherwise
                    // we've failed multiple times and so we refuse the challenge now
                    if (challenge.failureCount == 0) {
                        useCachedCredentials(credentialCompletionHandler)
                    } else {
                        state = HAVE_CACHED
                        credentialCompletionHandler.onCredentialRequestRefused()
                    }
                }

                REFRESHING_AUTO_CONFIG// when an auto-config refresh is in progress just wait for the existing one to complete
                -> waitForRefreshedCredentials(credentialCompletionHandler)

                HAVE_REFRESHED// we've been refreshed but have just failed so ask user to update credentials
                -> if (isHA1Failure(challenge)) {
                    // The refreshed credentials failed as HA1 too, so the user is asked to enter
                    // them by hand.
                    askUserForAuraCredentials(credentialCompletionHandler)
                } else {
                    // not a HA1 failure, so try the cached credentials again
                    useCachedCredentials(credentialCompletionHandler)
                }

                QUERYING_USER// when a query is in progress just wait for the existing one to complete
                -> waitForReEnteredCredentials(credentialCompletionHandler)

                HAVE_QUERIED// we've handed out new credentials by asking the user
                -> if (challenge.failureCount == 0) {
                    useCachedCredentials(credentialCompletionHandler)
                } else {
                    // we've failed with the entered credentials, so give up and fail the challenge
                    state = HAVE_CACHED
                    credentialCompletionHandler.onCredentialRequestRefused()
                }
            }
        }
    }

    private fun useCachedCredentials(credentialCompletionHandler: CredentialCompletionHandler) {
        if (hasCachedSipCredentials()) {
            credentialCompletionHandler.onCredentialProvided(createSipCredentials())
        } else {
            // With HA1 in use, credentials missing from the cache may still come from the user, so
            // this waits; otherwise nothing can supply them and the challenge is refused.
            if (voipCredentialsCache.isHA1Used) {
                // we've got nothing to provide so wait for manual credentials entry
                log.debug("Credentials not available - waiting for credentials to be provided.")
                state = QUERYING_USER
                waitForReEnteredCredentials(credentialCompletionHandler)
            } else {
                log.debug("Credentials not available - cancelling challenge")
                credentialCompletionHandler.onCredentialRequestRefused()
            }
        }
    }

    /**
     * Example: a challenge that supports hash credentials, with HA1 in use and failureCount 1,
     * counts as an HA1 failure; the same challenge with failureCount 0 does not.
     */
    private fun isHA1Failure(challenge: Challenge): Boolean {
        // a HA1 failure is a repeated failure of a challenge that supports hash credentials while a HA1 is in use
        return challenge.isHashCredentialSupported && usingHA1Authentication && challenge.failureCount > 0
    }

    override fun onCredentialAccepted(challenge: Challenge) {
        super.onCredentialAccepted(challenge)
        lock.withLock {
            when (state) {
                // Acceptance in any state that handed out credentials returns to HAVE_CACHED, so
                // the next challenge takes the fast path.
                TRYING_CACHED,
                HAVE_REFRESHED,
                HAVE_QUERIED -> state = HAVE_CACHED

                else -> {}
            }
        }
    }

    private fun startAutoConfigRefresh(completionHandler: CredentialCompletionHandler) {
        log.debug("Initial HA1 auth failed, so triggering auto-config refresh")
        state = REFRESHING_AUTO_CONFIG
        autoConfigurationFacade.setAutoConfigClientActivity(HA1AutoConfigRefreshHandler())
        autoConfigurationFacade.retrieveAutoConfigFromLastURL()

        waitForRefreshedCredentials(completionHandler)
    }

    private fun waitForRefreshedCredentials(completionHandler: CredentialCompletionHandler) {
        try {
            if (state == REFRESHING_AUTO_CONFIG && shouldWaitOnLatch()) {
                // The lock is released while blocked so the callback that counts the latch down
                // can take it; this only works when the lock is held exactly once here, as it is
                // inside handleNonSimpleChallenge.
                lock.unlock()
                latch!!.await()
                lock.lock()
            } else if (latchDisabled) {
                return
            }
        } catch (e: InterruptedException) {
        }

        if (hasCachedSipCredentials()) {
            // now have refreshed credentials so retry challenge with them
            log.debug("Using updated credentials from auto-config refresh")
            useCachedCredentials(completionHandler)
        } else {
            // except we don't have new credentials - so ask user for credentials instead
            log.warn("No cached SIP credentials to use")
            if (state == QUERYING_USER) {
                // another waiter has already asked the user, so wait for that entry
                waitForReEnteredCredentials(completionHandler)
            } else {
                askUserForAuraCredentials(completionHandler)
            }
        }
    }

    private fun askUserForAuraCredentials(completionHandler: CredentialCompletionHandler) {
        log.debug("Subsequent HA1 auth failed, so asking user to manually enter credentials")
        // The HA1 is cleared before asking, so a stale hash is not reused once the user enters new
        // credentials.
        voipCredentialsCache.clearHA1()

        state = QUERYING_USER
        // Registration is what delivers CredentialsEntryAbortedEvent;
        // stopWaitingForManualCredentialsEntry unregisters again.
        eventBus.register(this)
        startAccountsActivity()

        waitForReEnteredCredentials(completionHandler)
    }

    private fun startAccountsActivity() {
        val intent = Intent(context, AccountsActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("EXTRA_SERVICE_TYPE_TO_SHOW", ServiceType.PHONE_SERVICE as Parcelable)
        intent.putExtra("QUERY_CREDENTIALS_MODE", true)
        context.startActivity(intent)
    }

    private fun waitForReEnteredCredentials(completionHandler: CredentialCompletionHandler) {
        try {
            if (shouldWaitOnLatch()) {
                lock.unlock()
                latch!!.await()
                lock.lock()
            } else if (latchDisabled) {
                return
            }
        } catch (e: InterruptedException) {
        }

        if (hasCachedSipCredentials()) {
            // now have credentials so retry challenge
            log.debug("Using updated credentials entered by user")
            useCachedCredentials(completionHandler)
        } else {
            // except we don't have new credentials - so refuse challenge
            log.warn("No cached SIP credentials to use")
            completionHandler.onCredentialRequestRefused()
        }
    }

    override fun onSipCredentialsChangedByUser() {
        // User changes made outside a credential query do not affect the state.
        if (state == QUERYING_USER) {
            handleNewPasswordReceivedFromUser()
        }
    }

    private fun handleNewPasswordReceivedFromUser() {
        lock.withLock {
            // Moves to HAVE_QUERIED before waking the waiters, so the next challenge with a
            // failure is refused rather than prompting the user again.
            state = HAVE_QUERIED
            stopWaitingForManualCredentialsEntry()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCredentialsEntryAbortedEvent(ignored: CredentialsEntryAbortedEvent) {
        if (state == QUERYING_USER) {
            handleCredentialEntryCompleted()
        }
    }

    private fun handleCredentialEntryCompleted() {
        lock.withLock {
            // An aborted entry returns to HAVE_CACHED with the SIP credentials cleared, so waiters
            // find nothing cached and refuse the challenge.
            state = HAVE_CACHED

            // clear any stored credentials as we have failed authentication with them or not been provided u/p at all
            clearSipAuthenticationPreferences()

            // tell any waiting threads to wake up
            stopWaitingForManualCredentialsEntry()
        }
    }

    private fun hasCachedSipCredentials(): Boolean {
        // Both the account domain preference and the cache's credentials must be set before cached
        // credentials are treated as present.
        return hasStringPreference("prefs_voip_account_domain") && voipCredentialsCache.areCredentialsSet()
    }

    private fun createSipCredentials(): UserCredential {
        return voipCredentialsCache.credentials
    }

    private fun stopWaitingForManualCredentialsEntry() {
        eventBus.unregister(this)
        // Assumes a latch exists; the setter creates one on entering QUERYING_USER.
        latch!!.countDown()
    }

    private fun clearSipAuthenticationPreferences() {
        voipCredentialsCache.saveCredentials(null, "")
        voipCredentialsCache.setHA1("")
    }

    private fun shouldWaitOnLatch(): Boolean {
        return !latchDisabled && latch != null
    }

    /**
     * Disables latching so the initial decisioning logic runs without blocking.
     */
    fun disableLatch() {
        latchDisabled = true
    }

    /**
     * Forces non-simple challenges to be handled on a separate thread.
     */
    fun forceThreading() {
        threadingForced = true
    }

    /**
     * Client Activity handler for auto-config in response to failed HA1 authentication.
     */
    private inner class HA1AutoConfigRefreshHandler : AutoConfigClientActivity {
        override fun onConfigurationRetrieved(result: RetrieveConfigurationResult) {
            lock.withLock {
                try {
                    if (result.isSuccess) {
                        // we've got back some auto-config but it doesn't guarantee we will get new password but as
                        // our auth has just failed we may now be better placed for it to be refreshed
                        log.debug("Auto-config refresh from SIP credential provider succeeded")
                    } else {
                        // we've got back an error - no real way of recovering, just indicate failure
                        log.warn("Auto-config refresh from SIP credential provider failed with code {}", result)

                        // clear any stored credentials as we have failed authentication with them
                        clearSipAuthenticationPreferences()
                    }

                    // Set on both success and failure; a later HA1 failure then sends the user to
                    // manual entry.
                    state = HAVE_REFRESHED

                    // indicate to any waiting threads that the current operation has finished
                    latch!!.countDown()
                } finally {
                    // Done in finally so this handler is detached from auto-config even if the
                    // code above throws.
                    autoConfigurationFacade.setAutoConfigClientActivity(null)
                }
            }
        }

        /**
         * Intentionally empty: this handler only watches for the refresh result.
         */
        override fun getCredentials(host: String, realm: String, location: URI?, handler: CredentialsHandler) {
            // no credentials are supplied by this handler
        }
    }
}
