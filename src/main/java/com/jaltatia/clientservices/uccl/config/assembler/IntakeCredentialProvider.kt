/*
 * Adapts the challenger-aware methods of an ApplicationCredentialProvider to the
 * CredentialProvider interface. Each callback passes its arguments straight through and adds the
 * challenger type fixed at construction as the first argument. Several instances that differ only
 * in that type can therefore share one ApplicationCredentialProvider.
 */
package com.jaltatia.clientservices.uccl.config.assembler

import com.jaltatia.clientservices.credentials.Challenge
import com.jaltatia.clientservices.credentials.CredentialCompletionHandler
import com.jaltatia.clientservices.credentials.CredentialProvider
import com.jaltatia.clientservices.uccl.ApplicationCredentialProvider

class IntakeCredentialProvider(private val applicationCredentialProvider: ApplicationCredentialProvider,
        private val challenger: ApplicationCredentialProvider.ChallengerType) : CredentialProvider {

    override fun onAuthenticationChallenge(challenge: Challenge, credentialCompletionHandler: CredentialCompletionHandler) {
        applicationCredentialProvider.onAuthenticationChallenge(challenger, challenge, credentialCompletionHandler)
    }

    override fun onCredentialAccepted(challenge: Challenge) {
        applicationCredentialProvider.onCredentialAccepted(challenger, challenge)
    }

    override fun onAuthenticationChallengeCancelled(challenge: Challenge) {
        applicationCredentialProvider.onAuthenticationChallengeCancelled(challenger, challenge)
    }

    /**
     * Pre-emptive support is decided by the shared provider for this challenger type, not by this
     * class.
     */
    override fun supportsPreEmptiveChallenge(): Boolean {
        return applicationCredentialProvider.supportsPreEmptiveChallenge(challenger)
    }
}
