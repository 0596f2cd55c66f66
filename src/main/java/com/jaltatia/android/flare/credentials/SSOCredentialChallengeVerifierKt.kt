/*
 * Answers every challenge in the given queue with one credential, polling in queue order until the
 * queue is empty.
 */
@file:JvmName("SSOCredentialChallengeVerifierKt")

package com.jaltatia.android.flare.credentials

import com.jaltatia.clientservices.credentials.UserCredential
import java.util.Queue

private const val DEBUG = true

internal fun provideCredentialForPendingChallenges(pendingCredentialChallenges: Queue<CredentialChallengeInfo>,
                                                   credential: UserCredential) {
    // This drains the caller's queue, so callers hand over a copy.
    while (!pendingCredentialChallenges.isEmpty()) {
        val pendingChallenge = pendingCredentialChallenges.poll()
        pendingChallenge!!.provideCredentials(credential)
    }
}
