/*
 * Answers an authentication challenge on the calling thread. The subclass returns a credential
 * directly, and the result goes to the completion handler at once. The base class handles the
 * challenge first. The challenge's failure count then picks between the first-attempt hook and the
 * retry hook, and a null from either hook refuses the request.
 */
package com.jaltatia.android.flare.credentials.provider

import android.content.SharedPreferences

import com.jaltatia.android.flare.credentials.CredentialsManager
import com.jaltatia.clientservices.credentials.Challenge
import com.jaltatia.clientservices.credentials.CredentialCompletionHandler
import com.jaltatia.clientservices.credentials.UserCredential

/**
 * A [com.jaltatia.android.flare.credentials.provider.AbstractCredentialProvider] implementation
 * that defines a process to obtain credentials synchronously when receiving a
 * challenge instead of relying on asynchronous callbacks.
 */
abstract class AbstractSynchronousCredentialProvider(
        preferences: SharedPreferences,
        credentialsManager: CredentialsManager
) : AbstractCredentialProvider(preferences, credentialsManager) {

    /**
     * Calls exactly one of the handler's two methods per challenge, after the base class's own
     * handling.
     */
    override fun onAuthenticationChallenge(challenge: Challenge, credentialCompletionHandler: CredentialCompletionHandler) {
        super.onAuthenticationChallenge(challenge, credentialCompletionHandler)
        val userCredential = getUserCredentialForChallenge(challenge)
        if (userCredential == null) {
            credentialCompletionHandler.onCredentialRequestRefused()
        } else {
            credentialCompletionHandler.onCredentialProvided(userCredential)
        }
    }

    private fun getUserCredentialForChallenge(challenge: Challenge): UserCredential? {
        // A failureCount of 0 sends the challenge to onInitialChallenge. Any other count, e.g. 1
        // or 2, goes to onSubsequentChallenge.
        return when (challenge.failureCount == 0) {
            true -> onInitialChallenge(challenge)
            else -> onSubsequentChallenge(challenge)
        }
    }

    /**
     * Subclasses return null to refuse. They must produce their answer before returning, because
     * the handler is called as soon as they return.
     */
    protected abstract fun onInitialChallenge(challenge: Challenge): UserCredential?

    protected abstract fun onSubsequentChallenge(challenge: Challenge): UserCredential?

}
