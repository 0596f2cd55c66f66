package com.jaltatia.android.flare.credentials

import com.jaltatia.clientservices.credentials.Challenge
import com.jaltatia.clientservices.credentials.CredentialCompletionHandler

/**
 * A Credential Challenge Verifier for a service that signs in with its own credentials.
 * Each challenge is answered with the stored credentials at once, unless the server has already turned
 * them down; then challenges are refused until the credentials change.
 *
 * @param isCredentialValid  Whether the credentials are already valid. It is used to determine initial state on
 *                           instantiation.
 */
class IndividualCredentialChallengeVerifier(credentialsManager: CredentialsManager,
                                            credentialsType: CredentialsType,
                                            isCredentialValid: Boolean) : AbstractCredentialChallengeVerifier(credentialsManager, credentialsType) {

    @Volatile
    private var state: State = if (isCredentialValid) State.INITIAL_STATE else State.INVALID_CREDENTIAL_STATE

    override fun onAuthenticationChallenge(challenge: Challenge, credentialCompletionHandler: CredentialCompletionHandler) {
        val challengeInfo = CredentialChallengeInfo(challenge, credentialCompletionHandler)
        log.debug("onAuthenticationChallenge in state {}: {}", state, challengeInfo.summarize())
        if (state == State.INVALID_CREDENTIAL_STATE) {
            log.debug("Refusing Challenge {} because the credentials are invalid", challengeInfo.challengeID)
            challengeInfo.refuseRequest()
        } else {
            challengeInfo.provideCredentials(userCredential)
        }
    }

    override fun onCredentialAccepted(challenge: Challenge) {
        log.debug("onCredentialAccepted in state {}: {}", state, CredentialsUtil.summarizeChallenge(challenge))
        state = State.INITIAL_STATE
        setCredentialValidity(true)
    }

    override fun onCredentialNotAccepted(challenge: Challenge) {
        log.debug("onCredentialNotAccepted in state {}: {}", state, CredentialsUtil.summarizeChallenge(challenge))
        state = State.INVALID_CREDENTIAL_STATE
        setCredentialValidity(false)
    }

    override fun onAuthenticationChallengeCancelled(challenge: Challenge) {
        log.debug("onAuthenticationChallengeCancelled in state {}: {}", state, CredentialsUtil.summarizeChallenge(challenge))
    }

    override fun onCredentialsChanged() {
        log.debug("onCredentialsChanged in state {}", state)
        resetCredentialValidity()
        state = State.INITIAL_STATE
    }
}
