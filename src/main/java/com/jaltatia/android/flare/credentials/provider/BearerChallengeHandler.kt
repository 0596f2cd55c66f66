/*
 * Answers bearer authentication challenges by choosing one realm from the challenge, then sending
 * a stored unexpired access token at once, starting a token refresh, or handing the challenge to
 * the owner when no tokens exist. While a refresh runs, the challenge and its completion handler
 * wait in pendingChallenge. The refresh result comes back through onSuccess or onFailure, which
 * answer the waiting challenge and clear it. At most one challenge waits at a time, because a
 * newer challenge first cancels the refresh and refuses the older one. clock is compared with the
 * credential expiry's time value.
 */
package com.jaltatia.android.flare.credentials.provider

import android.content.SharedPreferences

import com.jaltatia.android.flare.credentials.bearerRealms
import com.jaltatia.android.flare.credentials.requestID
import com.jaltatia.android.flare.credentials.CredentialBearerChallengeInfo
import com.jaltatia.android.flare.credentials.CredentialsManager
import com.jaltatia.android.flare.credentials.oauth2.RealmBasedOAuth2ServerID
import com.jaltatia.android.flare.credentials.oauth2.RefreshAccessTokenCallback
import com.jaltatia.android.flare.credentials.oauth2.RefreshFailureType
import com.jaltatia.android.flare.util.getString
import com.jaltatia.clientservices.credentials.Challenge
import com.jaltatia.clientservices.credentials.CredentialCompletionHandler
import com.jaltatia.clientservices.uccl.logging.Logger

class BearerChallengeHandler(private val log: Logger,
                             private val clock: () -> Long,
                             private val preferences: SharedPreferences,
                             private val credentialsManager: CredentialsManager,
                             private val owner: BearerChallengeHandlerOwner) : RefreshAccessTokenCallback {

    /**
     * Holds the challenge waiting on a token refresh; it is cleared when the refresh reports back
     * or when a newer challenge replaces it.
     */
    var pendingChallenge: CredentialBearerChallengeInfo? = null
        private set

    fun handleBearerChallenge(challenge: Challenge, credentialCompletionHandler:
    CredentialCompletionHandler) {
        log.debug("Handle bearer challenge {}", challenge.requestID)

        // A challenge with no realm, or with several realms of which none can be chosen, is
        // refused at once and nothing else runs.
        val bearerRealm = determineRealmForChallenge(challenge) ?: run {
            log.warn("Rejecting Challenge {} because unable to determine the Bearer realm", challenge.requestID)
            credentialCompletionHandler.onCredentialRequestRefused()
            return
        }
        val serverID = RealmBasedOAuth2ServerID(bearerRealm)

        // If there's a pending refresh request, cancel it
        pendingChallenge?.let { pc ->
            log.debug("Cancelling pending Challenge {} due to receiving newer challenge", pc.challengeID)

            // The older challenge is refused and the field cleared before any new refresh starts,
            // so pendingChallenge names only the newer challenge from then on.
            credentialsManager.cancelPendingTokenRefresh(serverID)
            pendingChallenge?.refuseRequest()
            pendingChallenge = null
        }

        val accessTokenCredential = credentialsManager.getAccessTokenCredential(serverID)
        if (accessTokenCredential == null) {

            // With no access token but a refresh token, the challenge waits for the refresh; this
            // object is passed as the callback, so the answer comes through onSuccess or
            // onFailure.
            if (credentialsManager.hasRefreshToken(serverID)) {
                // No access token, start a new refresh request
                pendingChallenge = CredentialBearerChallengeInfo(challenge, credentialCompletionHandler, bearerRealm)
                credentialsManager.refreshAccessToken(serverID, this)
            } else {
                // We have no tokens, let the owner deal with the challenge.
                owner.onTokenUnavailable(bearerRealm, challenge, credentialCompletionHandler)
            }
        } else if (accessTokenCredential.credentialExpiry.time < clock()) {
            // An expired token is refreshed rather than sent. For example, an expiry time of 1000
            // with clock() returning 1500 takes this branch, while an expiry equal to clock()
            // still sends the token.
            pendingChallenge = CredentialBearerChallengeInfo(challenge, credentialCompletionHandler, bearerRealm)
            credentialsManager.refreshAccessToken(serverID, this)
        } else {
            log.debug("Sending access token for realm \"{}\" in response to Challenge {}", bearerRealm,
                    challenge.requestID)
            credentialCompletionHandler.onCredentialProvided(accessTokenCredential)
        }
    }

    /**
     * Picks the realm by count: none gives null, exactly one is used as is, and two or more are
     * narrowed by pickFromMultipleRealms.
     */
    private fun determineRealmForChallenge(challenge: Challenge): String? =
            when (challenge.bearerRealms.size) {
                0 -> null
                1 -> challenge.bearerRealms.first()
                else -> pickFromMultipleRealms(challenge.bearerRealms)
            }

    /**
     * A non-empty stored "aas_realm" preference wins if it is in the list. Otherwise the list is
     * filtered to realms the credentials manager knows, and a single match is returned. No stored
     * preference, or zero or several known realms, give null. Example: realms [a, b], preference
     * "c" and only b known returns b.
     */
    private fun pickFromMultipleRealms(realmList: List<String>): String? {
            return preferences.getString("aas_realm")?.let {
                if (it.isNotEmpty() && realmList.contains(it)) {
                    return it
                }
                // try and pick one of the master realms
                realmList.filter(credentialsManager::isKnownBearerRealm).let {
                    if (it.size == 1) {
                        return it.first()
                    }
                }
                return null
            } ?: return null
    }

    /**
     * On a successful refresh, the access token is read again for the pending challenge's realm,
     * handed to that challenge, and the pending slot is cleared.
     */
    override fun onSuccess(expirySeconds: Long) {
        val bearerRealm = pendingChallenge!!.bearerRealm
        val cred = credentialsManager.getAccessTokenCredential(RealmBasedOAuth2ServerID(bearerRealm))!!
        pendingChallenge!!.provideCredentials(cred)
        pendingChallenge = null
    }

    /**
     * A failure with nothing pending is only logged; otherwise the waiting challenge is refused
     * and cleared, so the next challenge starts fresh.
     */
    override fun onFailure(reason: RefreshFailureType) {
        if (pendingChallenge == null) {
            log.error("Received {} when no pending challenge", reason)
            return
        }
        log.debug("Refusing pending Challenge {} due to {}", pendingChallenge!!.challengeID, reason)

        pendingChallenge!!.refuseRequest()
        pendingChallenge = null
    }
}
