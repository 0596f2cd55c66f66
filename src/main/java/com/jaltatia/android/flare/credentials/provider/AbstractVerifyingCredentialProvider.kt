/*
 * Adds a verification step to the base provider. Each of the three challenge callbacks first logs
 * through the base helpers, then forwards to the handle method that matches it. Each handle method
 * passes the challenge on to credentialChallengeVerifier, which the subclass supplies. Only the
 * challenge path is open for overriding. The accepted and cancelled paths are final and always
 * reach the verifier.
 */
package com.jaltatia.android.flare.credentials.provider

import android.content.SharedPreferences
import com.jaltatia.android.flare.credentials.CredentialChallengeVerifier
import com.jaltatia.android.flare.credentials.CredentialsManager
import com.jaltatia.clientservices.credentials.Challenge
import com.jaltatia.clientservices.credentials.CredentialCompletionHandler

abstract class AbstractVerifyingCredentialProvider(
        preferences: SharedPreferences,
        credentialsManager: CredentialsManager
) : AbstractCredentialProvider(preferences, credentialsManager) {

    /**
     * This is read only inside the handle methods, never during construction. A subclass may
     * therefore set it up in its own body or with lazy.
     */
    protected abstract val credentialChallengeVerifier: CredentialChallengeVerifier

    override fun onAuthenticationChallenge(challenge: Challenge,
                                           credentialCompletionHandler: CredentialCompletionHandler) {
        logReceivedChallenge(challenge)
        handleAuthenticationChallenge(challenge, credentialCompletionHandler)
    }

    override fun onCredentialAccepted(challenge: Challenge) {
        logCredentialAccepted(challenge)
        handleCredentialAccepted(challenge)
    }

    override fun onAuthenticationChallengeCancelled(challenge: Challenge) {
        logChallengeCancelled(challenge)
        handleChallengeCancelled(challenge)
    }

    /**
     * Order matters here. For a retry with failureCount 1, the verifier is first told that the
     * last credential was rejected. After that it gets the new challenge and the handler. On a
     * first attempt (count 0) only the second call happens.
     */
    protected open fun handleAuthenticationChallenge(challenge: Challenge,
                                                     credentialCompletionHandler: CredentialCompletionHandler) {

        // A non-zero failure count means the previously supplied credentials were not accepted.
        if (challenge.failureCount != 0) {
            credentialChallengeVerifier.onCredentialNotAccepted(challenge)
        }
        credentialChallengeVerifier.onAuthenticationChallenge(challenge, credentialCompletionHandler)
    }

    protected fun handleCredentialAccepted(challenge: Challenge) {
        credentialChallengeVerifier.onCredentialAccepted(challenge)
    }

    protected fun handleChallengeCancelled(challenge: Challenge) {
        credentialChallengeVerifier.onAuthenticationChallengeCancelled(challenge)
    }
}
