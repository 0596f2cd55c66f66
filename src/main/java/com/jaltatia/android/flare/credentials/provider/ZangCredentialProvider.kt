/*
 * Answers credential challenges with Zang access token credentials, renewing the token and holding
 * challenge handlers until the renewal result or a Zang credentials change arrives. A challenge is
 * refused outright when no Zang username is stored, or when it has already failed twice, in which
 * case the registration manager is told. Otherwise a renewal is started and the handler joins
 * pendingCompletionHandler, the state shared by every callback here. A renewal success or a Zang
 * credentials change gives each pending handler the current token, and a renewal failure refuses
 * them; either way the list is emptied.
 */
package com.jaltatia.android.flare.credentials.provider

import android.content.SharedPreferences
import android.text.TextUtils
import com.jaltatia.android.flare.credentials.CredentialsChangeListener
import com.jaltatia.android.flare.credentials.CredentialsManager
import com.jaltatia.android.flare.credentials.CredentialsType
import com.jaltatia.android.flare.credentials.ZangAccessTokenRenewal
import com.jaltatia.android.flare.credentials.ZangRefreshListener
import com.jaltatia.android.flare.credentials.requestID
import com.jaltatia.android.flare.credentials.oauth2.ZANG_ID
import com.jaltatia.android.flare.injection.DefaultSharedPreferences
import com.jaltatia.android.flare.util.getString
import com.jaltatia.android.flare.zang.ZangRegistrationManager
import com.jaltatia.clientservices.credentials.Challenge
import com.jaltatia.clientservices.credentials.CredentialCompletionHandler
import com.jaltatia.clientservices.credentials.UserCredential
import javax.inject.Inject

/**
 * An implementation of [com.jaltatia.clientservices.credentials.CredentialProvider] that responds with Zang
 * [ACCESS_TOKEN] type credentials.
 */
class ZangCredentialProvider @Inject
constructor(@DefaultSharedPreferences preferences: SharedPreferences,
            credentialsManager: CredentialsManager,
            protected val zangRegistrationManager: ZangRegistrationManager,
            protected val zangAccessTokenRenewal: ZangAccessTokenRenewal)
    : AbstractCredentialProvider(preferences, credentialsManager), CredentialsChangeListener, ZangRefreshListener {

    /**
     * List used during refresh of Zang authentication token when there are authentication challenge defers
     */
    private val pendingCompletionHandler: MutableList<CredentialCompletionHandler> = mutableListOf()

    // True while at least one challenge handler still waits for a renewal result or a credentials
    // change.
    val isPendingCompletionHandler: Boolean
        get() = pendingCompletionHandler.isNotEmpty()

    // Reads the ZANG_ID access token credential and gives null when there is none or its token is
    // empty, so pending handlers can be handed null.
    private val userCredentialsForCsdk: UserCredential?
        get() = credentialsManager.getAccessTokenCredential(ZANG_ID)?.takeUnless { accessTokenCredential -> TextUtils.isEmpty(accessTokenCredential.accessToken) }

    private val clock: () -> Long = { System.currentTimeMillis() }

    // Runs as method injection after construction, so every instance receives onCredentialsChanged
    // without callers having to register it.
    @Inject
    fun registerForCredentialsChangeEvents(credentialsManager: CredentialsManager) {
        credentialsManager.addListener(this)
    }

    override fun supportsPreEmptiveChallenge(): Boolean = true

    override fun onAuthenticationChallenge(challenge: Challenge, credentialCompletionHandler: CredentialCompletionHandler) {
        super.onAuthenticationChallenge(challenge, credentialCompletionHandler)

        // With no username, handlers already pending are refused, and the list then holds only the
        // new handler, which is answered by the next Zang change or renewal callback.
        if (TextUtils.isEmpty(preferences.getString("zang_username"))) {
            log.debug("Rejecting Challenge {} because no Zang username known", challenge.requestID)
            pendingCompletionHandler.forEach {
                it.onCredentialRequestRefused()
            }
            pendingCompletionHandler.clear()
            pendingCompletionHandler += credentialCompletionHandler
        } else when (challenge.failureCount) {
            0, 1 -> refreshAccessToken(credentialCompletionHandler)

            else -> {
                credentialCompletionHandler.onCredentialRequestRefused()
                zangRegistrationManager.onCredentialsFailure()
            }
        }
    }

    // Registers as a renewal listener before the renewal is requested, so its result comes back
    // here, and both renewal callbacks unregister again.
    private fun refreshAccessToken(completionHandler: CredentialCompletionHandler) {
        zangAccessTokenRenewal.addListener(this)
        zangAccessTokenRenewal.renewZangAccessTokenNow()
        pendingCompletionHandler += completionHandler
    }

    override fun onCredentialsChanged(type: CredentialsType) {
        // Only Zang credential changes release the pending handlers, and changes of any other type
        // are ignored.
        if (type == CredentialsType.ZANG) {
            handleNewAccessToken()
        }
    }

    override fun onRefreshSuccess() {
        zangAccessTokenRenewal.removeListener(this)
        handleNewAccessToken()
    }

    override fun onRefreshFailure(failureCount: Int) {
        zangAccessTokenRenewal.removeListener(this)
        pendingCompletionHandler.forEach {
            log.debug("Cancelling challenge since failed to get new access token")
            it.onCredentialRequestRefused()
        }
        pendingCompletionHandler.clear()
    }

    // Each pending handler gets the credential read at that moment, and clearing the list
    // afterwards means each handler is answered only once.
    private fun handleNewAccessToken() {
        pendingCompletionHandler.forEach {
            log.debug("Using new credentials for pending authentication challenge.")
            it.onCredentialProvided(userCredentialsForCsdk)
        }
        pendingCompletionHandler.clear()
    }

    private fun isCredentialsExpired(userCredentials: UserCredential): Boolean =
        userCredentials.credentialExpiry?.let { expiryDate ->
            expiryDate.time < clock()
        } ?: false

}
