package com.jaltatia.android.flare.credentials

import com.jaltatia.clientservices.credentials.Challenge
import com.jaltatia.clientservices.credentials.CredentialCompletionHandler
import com.jaltatia.clientservices.credentials.UserCredential
import java.util.LinkedList
import java.util.Queue

/**
 * A Credential Challenge Verifier class for Single Sign On (SSO).
 * It keeps track of two queues; one for answered and one for pending credential challenges.  Using these two
 * queues it can determine whether it is safe to reply to a credential request or the request must be blocked waiting
 * for valid credentials or until being cancelled.
 *
 * Once the credentials are verified to be valid, pending credential challenges will be answered.
 * On the other hand, if the credentials are found to be invalid, all pending credential challenges will be refused.
 * Cancelling a credential challenge removes it from the queues; if the last answered challenge is cancelled while a
 * credential attempt is outstanding, the next pending credential challenge is answered.
 *
 * @param isCredentialValid  Whether the credentials are already valid. It is used to determine initial state on
 *                           instantiation.
 */
class SSOCredentialChallengeVerifier(credentialsManager: CredentialsManager,
                                     credentialsType: CredentialsType,
                                     isCredentialValid: Boolean) : AbstractCredentialChallengeVerifier(credentialsManager, credentialsType) {

    private val pendingCredentialChallenges: Queue<CredentialChallengeInfo> = LinkedList<CredentialChallengeInfo>()
    private val answeredCredentialChallenges: MutableCollection<CredentialChallengeInfo> = ArrayList<CredentialChallengeInfo>()
    private var state: State

    init {
        this.state = if (isCredentialValid) {
            State.INITIAL_STATE
        } else {
            State.INVALID_CREDENTIAL_STATE
        }
        log.debug("Created with state {}", this.state)
    }

    /** Finds an answered credential challenge request that corresponds to the challenge. */
    private fun findAnsweredCredentialChallenge(challenge: Challenge): CredentialChallengeInfo? {
        return answeredCredentialChallenges.find { it.isForChallenge(challenge) }
    }

    /** Finds a pending credential challenge request that corresponds to the challenge. */
    private fun findPendingCredentialChallenge(challenge: Challenge): CredentialChallengeInfo? {
        return pendingCredentialChallenges.find { it.isForChallenge(challenge) }
    }

    /** Moves all pending challenges to the list of answered challenges. */
    private fun movePendingChallengesToAnswered() {
        while (!pendingCredentialChallenges.isEmpty()) {
            val pendingChallengeInfo = pendingCredentialChallenges.poll()
            answeredCredentialChallenges.add(pendingChallengeInfo!!)
        }
    }

    override fun onAuthenticationChallenge(challenge: Challenge, credentialCompletionHandler: CredentialCompletionHandler) {
        val newChallengeInfo = CredentialChallengeInfo(challenge, credentialCompletionHandler)
        onAuthenticationChallenge(newChallengeInfo)
    }

    private fun onAuthenticationChallenge(newChallengeInfo: CredentialChallengeInfo) {
        log.debug("onAuthenticationChallenge in state {}: {}", state, newChallengeInfo.summarize())

        var shouldProvide = true
        var shouldRefuse = false
        // Only the state and queues are touched under the lock; the credential callbacks run after
        // it is released.
        synchronized(this) {
            when (state) {
                // The first challenge is answered at once and held as the outstanding attempt;
                // later ones wait until it is accepted or rejected.
                State.INITIAL_STATE -> {
                    answeredCredentialChallenges.add(newChallengeInfo)
                    state = State.CREDENTIAL_ATTEMPT_SENT_STATE
                }
                State.CREDENTIAL_ATTEMPT_SENT_STATE -> {
                    // Queued without reply so that only one credential attempt is outstanding at a
                    // time.
                    pendingCredentialChallenges.add(newChallengeInfo)
                    shouldProvide = false
                }
                State.INVALID_CREDENTIAL_STATE -> {
                    shouldRefuse = true
                    shouldProvide = false
                }
            }
        }
        if (shouldProvide) {
            val credential: UserCredential = userCredential
            newChallengeInfo.provideCredentials(credential)
        }
        if (shouldRefuse) {
            log.debug("Refusing Challenge {} because the credentials are invalid", newChallengeInfo.challengeID)
            newChallengeInfo.refuseRequest()
        }
    }

    override fun onCredentialNotAccepted(challenge: Challenge) {
        log.debug("onCredentialNotAccepted in state {}: {}", state, CredentialsUtil.summarizeChallenge(challenge)
        )
        val queueToRefuse: Queue<CredentialChallengeInfo>
        synchronized(this) {
            // Reports for a challenge that was never answered, or was already cancelled, are
            // ignored and leave the state unchanged.
            val failedChallenge = findAnsweredCredentialChallenge(challenge)
            if (failedChallenge == null) {
                log.warn("Unable to find answered credentials challenge for #{}", CredentialsUtil.getChallengeRequestID(
                                challenge))
                return
            }
            answeredCredentialChallenges.remove(failedChallenge)

            // Copy and clear pendingCredentialChallenges
            queueToRefuse = LinkedList<CredentialChallengeInfo>(pendingCredentialChallenges)
            pendingCredentialChallenges.clear()
            // From here every new challenge is refused until onCredentialsChanged or a later
            // acceptance.
            state = State.INVALID_CREDENTIAL_STATE
            setCredentialValidity(false)
        }

        if (!queueToRefuse.isEmpty()) {
            refusePendingCredentialChallenges(queueToRefuse)
        }
    }

    override fun onCredentialAccepted(challenge: Challenge) {
        log.debug("onCredentialAccepted in state {}: {}", state, CredentialsUtil.summarizeChallenge(challenge))
        var queueToProvide: Queue<CredentialChallengeInfo>? = null
        synchronized(this) {
            val acceptedChallenge = findAnsweredCredentialChallenge(challenge)
            if (acceptedChallenge == null) {
                log.warn("Unable to find answered credentials challenge for #{}", CredentialsUtil.getChallengeRequestID(
                                challenge))
                return
            }
            answeredCredentialChallenges.remove(acceptedChallenge)

            // In INITIAL_STATE nothing is pending, so only the validity flag is updated.
            when (state) {
                State.CREDENTIAL_ATTEMPT_SENT_STATE -> {
                    if (!pendingCredentialChallenges.isEmpty()) {
                        // The snapshot is taken before movePendingChallengesToAnswered empties the
                        // queue, so the same challenges are tracked as answered and also get
                        // credentials.
                        queueToProvide = LinkedList<CredentialChallengeInfo>(pendingCredentialChallenges)
                    }
                    movePendingChallengesToAnswered()
                    state = State.INITIAL_STATE
                }
                State.INVALID_CREDENTIAL_STATE ->
                    state = State.INITIAL_STATE
                else -> {
                }
            }
            setCredentialValidity(true)
        }
        if (queueToProvide != null && !queueToProvide!!.isEmpty()) {
            val credential: UserCredential = userCredential
            provideCredentialForPendingChallenges(queueToProvide!!, credential)
        }
    }

    override fun onAuthenticationChallengeCancelled(challenge: Challenge) {
        log.debug("onAuthenticationChallengeCancelled in state {}: {}", state,
                CredentialsUtil.summarizeChallenge(challenge))

        // The cancelled challenge is either:
        // 1. an answered challenge
        // 2. a challenge that was not yet answered (pending)
        // 3. neither pending nor answered
        var nextChallengeToProvide: CredentialChallengeInfo? = null
        synchronized(this) {
            var challengeInfo = findAnsweredCredentialChallenge(challenge)
            // An answered challenge is looked up first; a challenge is never in both collections
            // at once.
            if (challengeInfo == null) {
                // cancel a challenge that was not yet answered
                challengeInfo = findPendingCredentialChallenge(challenge)
                if (challengeInfo != null) {
                    pendingCredentialChallenges.remove(challengeInfo)
                } else {
                    log.warn("Unable to find pending or answered credentials challenge for #{}",
                            CredentialsUtil.getChallengeRequestID(challenge))
                    // With no attempt outstanding and nothing pending, a cancel for an unknown
                    // challenge also returns the verifier to INITIAL_STATE.
                    if (state == State.CREDENTIAL_ATTEMPT_SENT_STATE && answeredCredentialChallenges.isEmpty() &&
                            pendingCredentialChallenges.isEmpty()) {
                        log.debug("There are no pending challenges change state")
                        state = State.INITIAL_STATE
                    }
                    return
                }
            } else {
                answeredCredentialChallenges.remove(challengeInfo)
                // if no answered challenges remain, provide user credentials to the next pending one:
                if (state == State.CREDENTIAL_ATTEMPT_SENT_STATE && answeredCredentialChallenges.isEmpty()) {
                    if (pendingCredentialChallenges.isEmpty()) {
                        // no challenges in progress
                        state = State.INITIAL_STATE
                    } else {
                        nextChallengeToProvide = pendingCredentialChallenges.poll()
                        answeredCredentialChallenges.add(nextChallengeToProvide!!)
                    }
                }
            }
        }
        if (nextChallengeToProvide != null) {
            val credential: UserCredential = userCredential
            nextChallengeToProvide!!.provideCredentials(credential)
        }
    }

    override fun onCredentialsChanged() {
        log.debug("onCredentialsChanged in state {}", state)

        // Answered challenges are dropped; if challenges are pending, the next one is answered with the new
        // credentials, otherwise the verifier returns to the initial state.
        resetCredentialValidity()
        var pendingChallengeInfo: CredentialChallengeInfo? = null
        synchronized(this) {
            // Results for challenges answered with the old credentials can no longer be matched
            // and are ignored.
            answeredCredentialChallenges.clear()
            when (state) {
                State.INITIAL_STATE -> {
                }
                State.CREDENTIAL_ATTEMPT_SENT_STATE -> {
                    if (pendingCredentialChallenges.isEmpty()) {
                        state = State.INITIAL_STATE
                    } else {
                        // Only one pending challenge is answered with the new credentials; the
                        // rest wait for its outcome.
                        pendingChallengeInfo = pendingCredentialChallenges.poll()
                        answeredCredentialChallenges.add(pendingChallengeInfo!!)
                    }
                }
                State.INVALID_CREDENTIAL_STATE -> state = State.INITIAL_STATE
            }
        }
        if (pendingChallengeInfo != null) {
            val credential: UserCredential = userCredential
            pendingChallengeInfo!!.provideCredentials(credential)
        }
    }

    private fun refusePendingCredentialChallenges(pendingCredentialChallenges: Queue<CredentialChallengeInfo>) {
        // Drains the caller's copy, not the field of the same name; each challenge is refused
        // once.
        while (!pendingCredentialChallenges.isEmpty()) {
            val pendingChallenge = pendingCredentialChallenges.poll()
            log.debug("Refusing Challenge {} because the credentials are invalid", pendingChallenge!!.challengeID)
            pendingChallenge.refuseRequest()
        }
    }
}
