/*
 * Answers HTTP proxy authentication challenges from a single shared provider. On a first attempt
 * it sends cached credentials for the proxy host, or asks the user through
 * HttpProxyCredentialsHandler when none are usable. After an earlier failure it removes stored
 * credentials for the host and reports the credentials as wrong. When the server accepts
 * credentials, the handler saves the last user credentials. credentialsHandler is field-injected
 * after construction and must be set before challenges arrive.
 */
package com.jaltatia.android.flare.credentials.provider

import android.content.SharedPreferences
import android.text.TextUtils

import com.jaltatia.android.flare.credentials.CredentialsManager
import com.jaltatia.android.flare.credentials.HttpProxyCredentialsHandler
import com.jaltatia.android.flare.injection.DefaultSharedPreferences
import com.jaltatia.clientservices.credentials.Challenge
import com.jaltatia.clientservices.credentials.CredentialCompletionHandler
import com.jaltatia.clientservices.credentials.UserCredential

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class HttpProxyCredentialProvider @Inject constructor(@DefaultSharedPreferences preferences: SharedPreferences,
                                                      credentialsManager: CredentialsManager) : AbstractCredentialProvider(preferences, credentialsManager) {

    /**
     * Reading this before injection throws UninitializedPropertyAccessException; the ask,
     * report-wrong, remove and save paths all go through it.
     */
    @Inject internal lateinit var credentialsHandler: HttpProxyCredentialsHandler

    override fun onAuthenticationChallenge(challenge: Challenge, credentialCompletionHandler: CredentialCompletionHandler) {
        super.onAuthenticationChallenge(challenge, credentialCompletionHandler)
        // Digest support only changes logging; the same steps follow either way.
        if (challenge.isHashCredentialSupported) {
            log.debug("Digest type authentication")
        }
        // A failureCount of 0 marks a first attempt, where the cache is tried; any count above 0
        // skips the cache entirely.
        if (challenge.failureCount == 0) {
            val proxy = challenge.host
            val proxyCredential: UserCredential = retrieveCachedCredentials(proxy)
            // TextUtils.isEmpty treats null and "" alike, so a missing or empty username or
            // password both lead to asking the user.
            if (TextUtils.isEmpty(proxyCredential.username) || TextUtils.isEmpty(proxyCredential.password)) {
                log.debug("Asking user for credentials")
                askUserForCredentials(challenge, credentialCompletionHandler)
            } else {
                log.info("Using cached credentials for HTTP proxy")
                credentialCompletionHandler.onCredentialProvided(proxyCredential)
            }
        } else {
            log.debug("Had previous failures, showing invalid credentials dialog")
            // Stored credentials for the host are removed before the user is told the credentials
            // were wrong.
            removeCredentialsIfStored(challenge.host)
            reportWrongCredentials(challenge, credentialCompletionHandler)
        }
    }

    private  fun reportWrongCredentials(challenge: Challenge, credentialCompletionHandler: CredentialCompletionHandler?) {
        credentialsHandler.reportWrongCredentials(challenge, credentialCompletionHandler)
    }

    private fun askUserForCredentials(challenge: Challenge, credentialCompletionHandler: CredentialCompletionHandler?) {
        // credentialCompletionHandler is not answered here; it is passed to the credentials
        // handler together with the challenge, and the returned dialog is only logged.
        val requestingDialog = credentialsHandler.requestHTTPProxyCredentials(challenge, credentialCompletionHandler)
        log.debug("Requesting Dialog: {}", requestingDialog)
    }

    private fun retrieveCachedCredentials(proxy: String): UserCredential {
        return credentialsManager.getHttpProxyCredentials(proxy)
    }

    /**
     * The base step runs first; credentials are saved only on acceptance, never when they are
     * first sent.
     */
    override fun onCredentialAccepted(challenge: Challenge) {
        super.onCredentialAccepted(challenge)
        // credentials were accepted by the server, so keep them
        credentialsHandler.saveLastUserCredentials(challenge)
    }

    private fun removeCredentialsIfStored(proxy: String) {
        credentialsHandler.removeCredentialsIfStored(proxy)
    }
}
