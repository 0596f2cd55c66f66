package com.jaltatia.android.flare.credentials

import com.jaltatia.android.flare.util.ObjectUtil
import com.jaltatia.clientservices.credentials.Challenge
import com.jaltatia.clientservices.credentials.CredentialCompletionHandler
import com.jaltatia.clientservices.credentials.UserCredential
import com.jaltatia.clientservices.uccl.logging.Logger
import com.jaltatia.clientservices.uccl.logging.LoggerFactory

/**
 * Information about a Challenge
 */
open class CredentialChallengeInfo(
        /** Challenge to Wrap  */
        private val challenge: Challenge,
        /** CredentialCompletionHandler to fulfill request  */
        private val credentialCompletionHandler: CredentialCompletionHandler) {
    /**
     * Logger keyed to the base class, so subclasses log under the same name.
     */
    private val log: Logger = LoggerFactory.getLogger(CredentialChallengeInfo::class.java)

    private val objectIdentity: String
        get() = ObjectUtil.getObjectIdentity(this)

    /**
     * @return Challenge ID for Challenge
     */
    val challengeID: String get() = CredentialsUtil.getChallengeRequestID(challenge)

    /**
     * Is this info for the specified challenge?
     *
     * @param challenge possible Challenge
     * @return true if for Challenge, false otherwise
     */
    fun isForChallenge(challenge: Challenge): Boolean = this.challenge == challenge

    /**
     * Provide the specified credentials for the challenge
     *
     * @param credential UserCredential to provide
     */
    fun provideCredentials(credential: UserCredential) {
        log.debug("Providing credentials to Challenge {}", challengeID)
        // Each handler should get exactly one answer, either this or refuseRequest, not both.
        credentialCompletionHandler.onCredentialProvided(credential)
    }

    /**
     * Refuse the request for credentials for the challenge
     */
    fun refuseRequest() {
        credentialCompletionHandler.onCredentialRequestRefused()
    }

    /**
     * Summarize the challenge
     *
     * @return Summary of challenge
     */
    fun summarize(): String = CredentialsUtil.summarizeChallenge(challenge)

    override fun toString(): String {
        // Combines object identity with challenge ID so two infos for one challenge can be told
        // apart in logs.
        return "$objectIdentity for Challenge ${challengeID}"
    }

}
