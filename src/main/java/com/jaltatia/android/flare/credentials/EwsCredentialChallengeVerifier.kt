/*
 * Answers authentication challenges for the EWS service by one of two paths, chosen on each call
 * from the stored EWS authentication type. With OFFICE_365_OAUTH2 it supplies an Office 365
 * access-token credential, refreshing it first when only a refresh token exists. Otherwise every
 * callback goes to a lazily built IndividualCredentialChallengeVerifier for EWS credentials.
 * Because the path is re-read on every call, changing the preference takes effect without
 * rebuilding this singleton.
 */
package com.jaltatia.android.flare.credentials

import android.content.SharedPreferences

import com.jaltatia.android.flare.credentials.cache.EwsCredentialsCache
import com.jaltatia.android.flare.credentials.oauth2.AccessTokenManager
import com.jaltatia.android.flare.credentials.oauth2.OFFICE_365_ID
import com.jaltatia.android.flare.credentials.oauth2.RefreshAccessTokenCallback
import com.jaltatia.android.flare.credentials.oauth2.RefreshFailureType
import com.jaltatia.android.flare.injection.DefaultSharedPreferences
import com.jaltatia.android.flare.login.ServiceType
import com.jaltatia.android.flare.util.PreferencesUtil
import com.jaltatia.clientservices.credentials.Challenge
import com.jaltatia.clientservices.credentials.CredentialCompletionHandler
import com.jaltatia.clientservices.credentials.UserCredential
import com.jaltatia.clientservices.uccl.logging.Logger
import com.jaltatia.clientservices.uccl.logging.LoggerFactory

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class EwsCredentialChallengeVerifier @Inject constructor(
        @DefaultSharedPreferences private val preferences: SharedPreferences,
        lazyCredentialsManager: dagger.Lazy<CredentialsManager>,
        private val accessTokenManager: AccessTokenManager,
        ewsCredentialsCache: EwsCredentialsCache) : CredentialChallengeVerifier {

    /**
     * Resolved from dagger.Lazy on first use rather than in the constructor.
     */
    private val credentialsManager by lazy { lazyCredentialsManager.get() }

    internal val log: Logger = LoggerFactory.getLogger(EwsCredentialChallengeVerifier::class.java)
    /**
     * Built on first use with the cache's validity check, then reused for every non-OAuth2
     * callback.
     */
    private val credentialVerifier: CredentialChallengeVerifier by lazy {
        IndividualCredentialChallengeVerifier(credentialsManager, CredentialsType.EWS,
                ewsCredentialsCache.isCredentialValid)
    }

    /**
     * Read fresh from preferences on each access, so every call reflects the current setting.
     */
    private val usingOAuth2: Boolean
        get() = PreferencesUtil.getEWSAuthenticationType(preferences) == AuthenticationType.OFFICE_365_OAUTH2

    /**
     * Fetches the EWS service credential from CredentialsManager each time it is read.
     */
    protected val userCredential: UserCredential
        get() = credentialsManager.getUserCredentials(ServiceType.EWS_SERVICE)

    override fun getCredentialsType(): CredentialsType = CredentialsType.EWS

    /**
     * Chooses the path per challenge; on the OAuth2 path the challenge itself is not inspected.
     */
    override fun onAuthenticationChallenge(challenge: Challenge, credentialCompletionHandler: CredentialCompletionHandler) {
        when {
            usingOAuth2 -> handleOAuth2Challenge(credentialCompletionHandler)
            else -> credentialVerifier.onAuthenticationChallenge(challenge, credentialCompletionHandler)
        }
    }

    /**
     * Has three outcomes. A stored token is provided at once. With only a refresh token, the
     * answer is given from the refresh callback. With neither, the request is refused.
     */
    private fun handleOAuth2Challenge(credentialCompletionHandler: CredentialCompletionHandler) {
        val accessTokenUserCredential = accessTokenManager.getAccessTokenUserCredential(OFFICE_365_ID)
        if (accessTokenUserCredential == null) {
             if (credentialsManager.hasRefreshToken(OFFICE_365_ID)) {
                credentialsManager.refreshAccessToken(OFFICE_365_ID, object : RefreshAccessTokenCallback {
                    override fun onSuccess(expirySeconds: Long) {
                        // After a refresh succeeds, the answer is the token credential from
                        // accessTokenManager.
                        val refreshedCredential = accessTokenManager.getAccessTokenUserCredential(OFFICE_365_ID)
                        // A refresh that reports success but leaves no token still ends in a
                        // refusal, so the handler gets an answer either way.
                        if (refreshedCredential != null) {
                            credentialCompletionHandler.onCredentialProvided(refreshedCredential)
                        } else {
                            credentialCompletionHandler.onCredentialRequestRefused()
                        }
                    }

                    // The failure reason is logged by name only, and the handler is refused.
                    override fun onFailure(reason: RefreshFailureType) {
                        log.error("Ews handleOAuth2Challenge inside refreshFailed: reason " + reason.name)
                        credentialCompletionHandler.onCredentialRequestRefused()
                    }
                })
            } else {
                log.warn("Unable to get access token for {}", OFFICE_365_ID)
                credentialCompletionHandler.onCredentialRequestRefused()
            }
        } else {
            credentialCompletionHandler.onCredentialProvided(accessTokenUserCredential)
        }
    }

    /**
     * While OAuth2 is active, this and the notifications below do nothing.
     */
    override fun onAuthenticationChallengeCancelled(challenge: Challenge) {
        when {
            !usingOAuth2 -> credentialVerifier.onAuthenticationChallengeCancelled(challenge)
        }
    }

    override fun onCredentialNotAccepted(challenge: Challenge) {
        when {
            !usingOAuth2 -> credentialVerifier.onCredentialNotAccepted(challenge)
        }
    }

    override fun onCredentialAccepted(challenge: Challenge) {
        when {
            !usingOAuth2 -> credentialVerifier.onCredentialAccepted(challenge)
        }
    }

    override fun onCredentialsChanged() {
        when {
            !usingOAuth2 -> credentialVerifier.onCredentialsChanged()
        }
    }
}
