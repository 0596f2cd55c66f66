/*
 * Answers auto-configuration challenges. Each challenge is classified as bearer or non-bearer,
 * using the stored auto-config authentication type when one exists. Bearer challenges store the
 * first realm and go to a lazily built BearerChallengeHandler, for which this class is the owner.
 * When its onTokenUnavailable override runs, it registers the challenge location as the realm's
 * authorize endpoint and prompts the user. Non-bearer challenges use cached auto-config
 * credentials on a first attempt, and otherwise prompt through the client activity. Every path
 * ends in provided credentials, a prompt that takes over the handler, or a refusal. The injected
 * fields must be set before the first challenge that needs them.
 */
package com.jaltatia.android.flare.credentials.provider

import android.content.SharedPreferences
import android.net.Uri
import android.text.TextUtils
import androidx.annotation.VisibleForTesting
import androidx.core.content.edit
import com.jaltatia.android.flare.credentials.AuthenticationType
import com.jaltatia.android.flare.credentials.ChallengeAuthenticationType
import com.jaltatia.android.flare.credentials.CredentialChallengeInfo
import com.jaltatia.android.flare.credentials.CredentialsManager
import com.jaltatia.android.flare.credentials.bearerRealms
import com.jaltatia.android.flare.credentials.isOnlyBearerAuthSupported
import com.jaltatia.android.flare.credentials.oauth2.OAuth2ServerRegistry
import com.jaltatia.android.flare.credentials.requestID
import com.jaltatia.android.flare.csdk.AutoConfigClientActivity
import com.jaltatia.android.flare.csdk.AutoConfigurationFacade
import com.jaltatia.android.flare.injection.DefaultSharedPreferences
import com.jaltatia.android.flare.uri.UriUtil
import com.jaltatia.android.flare.util.PreferencesUtil
import com.jaltatia.clientservices.credentials.Challenge
import com.jaltatia.clientservices.credentials.CredentialCompletionHandler
import com.jaltatia.clientservices.credentials.UserCredential
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A credential provider that answers auto-configuration challenges.
 */
@Singleton
class AutoConfigCredentialProvider @Inject constructor(
        @DefaultSharedPreferences preferences: SharedPreferences,
        credentialsManager: CredentialsManager
) : AbstractCredentialProvider(preferences, credentialsManager),
        BearerChallengeHandlerOwner {

    /**
     * Field-injected. Being lateinit, using it before injection throws. It is read only when
     * prompting the user.
     */
    @Inject
    internal lateinit var configurationFacade: AutoConfigurationFacade
    @Inject
    internal lateinit var oauth2ServerRegistry: OAuth2ServerRegistry

    /**
     * The current clock function is passed in when the handler is created. Tests must therefore
     * replace clock before the first challenge or the first read of pendingChallenge.
     */
    private val bearerChallengeHandler by lazy { BearerChallengeHandler(log, clock, preferences, credentialsManager, this) }

    @VisibleForTesting
    internal var clock: () -> Long = { System.currentTimeMillis() }
    /**
     * Reading this creates the bearer handler if it does not exist yet.
     */
    @VisibleForTesting
    internal val pendingChallenge: CredentialChallengeInfo?
        get() = bearerChallengeHandler.pendingChallenge


    override fun onAuthenticationChallenge(challenge: Challenge, credentialCompletionHandler: CredentialCompletionHandler) {
        // The super call only logs. Answering the handler is left to the branch chosen below.
        super.onAuthenticationChallenge(challenge, credentialCompletionHandler)

        when (authenticationTypeToHandleChallengeAs(challenge)) {
            ChallengeAuthenticationType.BEARER_AUTH -> {
                handleBearerChallenge(challenge, credentialCompletionHandler)
            }
            ChallengeAuthenticationType.NON_BEARER_AUTH -> {
                handleNonBearerChallenge(challenge, credentialCompletionHandler)
            }
        }
    }

    /**
     * The stored type takes priority only when username/password is also supported. For example, a
     * challenge that allows both, with JALTATIA_AUTHENTICATION_SERVICE stored, is treated as
     * bearer. A stored type outside the three listed throws AssertionError out of
     * onAuthenticationChallenge.
     */
    private fun authenticationTypeToHandleChallengeAs(challenge: Challenge): ChallengeAuthenticationType = when {
        // If username/password is supported and an auto-config authentication type is configured, follow it
        challenge.isUsernamePasswordSupported && preferences.contains("autoconfig_auth_type") -> {
            when (PreferencesUtil.getAutoConfigAuthenticationType(preferences)) {
                AuthenticationType.INDIVIDUAL_CREDENTIALS, AuthenticationType.UNIFIED_LOGIN_CREDENTIALS -> {
                    ChallengeAuthenticationType.NON_BEARER_AUTH
                }
                AuthenticationType.JALTATIA_AUTHENTICATION_SERVICE -> {
                    ChallengeAuthenticationType.BEARER_AUTH
                }
                else -> throw AssertionError()
            }
        }
        // Reached when username/password is unsupported or no type is stored. Bearer is chosen
        // only if it is the sole scheme offered.
        challenge.isOnlyBearerAuthSupported -> {
            ChallengeAuthenticationType.BEARER_AUTH
        }
        else -> {
            ChallengeAuthenticationType.NON_BEARER_AUTH
        }
    }

    override fun onTokenUnavailable(realm: String, challenge: Challenge, credentialCompletionHandler: CredentialCompletionHandler) {
        // The endpoint is registered before the prompt starts, so the bearer prompt can find the
        // realm's authorize URI.
        val androidUri: Uri = UriUtil.androidUriFromJavaURI(challenge.location)
        oauth2ServerRegistry.registerAuthorizeEndpoint(realm, androidUri)
        queryUserForNewCredentials(challenge, credentialCompletionHandler, ChallengeAuthenticationType.BEARER_AUTH)
    }

    override fun supportsPreEmptiveChallenge(): Boolean = true

    private fun handleBearerChallenge(challenge: Challenge, credentialCompletionHandler: CredentialCompletionHandler) {
        val bearerRealms: List<String> = challenge.bearerRealms

        // A bearer challenge without realms cannot be answered, so it is refused right away.
        if (bearerRealms.isEmpty()) {
            log.warn("Auto-config challenge has no realms")
            credentialCompletionHandler.onCredentialRequestRefused()
        } else {
            // Only the first realm is kept, overwriting any earlier value. The KTX edit block
            // applies asynchronously by default.
            preferences.edit {
                putString("aas_realm", bearerRealms.first())
            }
            bearerChallengeHandler.handleBearerChallenge(challenge, credentialCompletionHandler)
        }
    }

    private fun handleNonBearerChallenge(challenge: Challenge, credentialCompletionHandler: CredentialCompletionHandler) {
        if (!challenge.isUsernamePasswordSupported) {
            log.warn("Refusing Challenge {} because it doesn't support username/password", challenge.requestID)
            credentialCompletionHandler.onCredentialRequestRefused()
            return
        }

        // The cache is tried only on the first attempt. With failureCount 1 the cached credentials
        // have just failed, so the user is asked instead. A cached entry with an empty username or
        // password also falls through to the prompt.
        if (challenge.failureCount == 0) {
            val credentials: UserCredential? = retrieveCachedCredentials()
            if (credentials != null
                    && !TextUtils.isEmpty(credentials.username)
                    && !TextUtils.isEmpty(credentials.password)) {
                log.info("Using cached credentials to complete a Settings Update")
                credentialCompletionHandler.onCredentialProvided(credentials)
                return
            }
        }
        queryUserForNewCredentials(challenge, credentialCompletionHandler, ChallengeAuthenticationType.NON_BEARER_AUTH)
    }

    private fun retrieveCachedCredentials(): UserCredential? {
        return credentialsManager.getAutoConfigCredentials()
    }

    private fun queryUserForNewCredentials(challenge: Challenge, credentialCompletionHandler: CredentialCompletionHandler, queryType: ChallengeAuthenticationType) {
        // Prompting needs a live client activity. Without one the request is refused rather than
        // left pending.
        val activity: AutoConfigClientActivity? = configurationFacade.getAutoConfigClientActivity()

        if (activity == null) {
            log.warn("Unable to query user for new credentials, so aborting")
            credentialCompletionHandler.onCredentialRequestRefused()
        } else {
            log.info("No cached credentials for auto-config, so querying user for {}", queryType)
            // The callback receives the completion handler and answers it once the user responds.
            // This method returns without answering.
            val callback = InteractiveCredentialCallback(credentialsManager, activity, challenge, credentialCompletionHandler)
            when (queryType) {
                ChallengeAuthenticationType.BEARER_AUTH -> callback.askForBearerCredentials()
                ChallengeAuthenticationType.NON_BEARER_AUTH -> callback.askForUsernamePasswordCredentials()
            }
        }
    }
}
