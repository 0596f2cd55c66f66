/*
 * Routes authentication challenges to a lazily built BearerChallengeHandler when the service's
 * authentication type is the authentication service, and otherwise falls back to the verifying
 * base class. It acts as that handler's owner. When no tokens exist for a realm, it registers the
 * challenge's location as that realm's authorize endpoint in the OAuth2 server registry, then
 * refuses the request.
 */
package com.jaltatia.android.flare.credentials.provider

import android.content.SharedPreferences

import com.jaltatia.android.flare.credentials.AuthenticationType
import com.jaltatia.android.flare.credentials.CredentialChallengeInfo
import com.jaltatia.android.flare.credentials.CredentialChallengeVerifier
import com.jaltatia.android.flare.credentials.CredentialsManager
import com.jaltatia.android.flare.credentials.getBaseCredentialsType
import com.jaltatia.android.flare.credentials.requestID
import com.jaltatia.android.flare.credentials.oauth2.OAuth2ServerRegistry
import com.jaltatia.android.flare.login.ServiceType
import com.jaltatia.android.flare.uri.UriUtil
import com.jaltatia.clientservices.credentials.Challenge
import com.jaltatia.clientservices.credentials.CredentialCompletionHandler

import javax.inject.Inject

class BearerSupportingCredentialProvider @Inject constructor(
    private val serviceType: ServiceType,
    preferences: SharedPreferences,
    credentialsManager: CredentialsManager,
    private val serverRegistry: OAuth2ServerRegistry) : AbstractVerifyingCredentialProvider(preferences, credentialsManager), BearerChallengeHandlerOwner {

    /**
     * The tag is built from the name of the base credentials type for serviceType, with
     * "CredentialProvider" appended.
     */
    override val loggerTag: String get() = getBaseCredentialsType(serviceType).name + "CredentialProvider"

    /**
     * Built on first use, so log and clock are read at that moment; a clock assigned before the
     * first use is the one the handler keeps, and a later assignment does not reach it.
     */
    private val bearerChallengeHandler: BearerChallengeHandler by lazy { BearerChallengeHandler(log, clock, preferences, credentialsManager, this) }

    override fun supportsPreEmptiveChallenge() = true

    internal

    /**
     * Exposes the bearer handler's waiting challenge; reading it builds the handler if it does not
     * exist yet.
     */
    val pendingChallenge: CredentialChallengeInfo? get() = bearerChallengeHandler.pendingChallenge

    override val credentialChallengeVerifier: CredentialChallengeVerifier get() = credentialsManager.getCredentialChallengeVerifier(serviceType)

    internal var clock: () -> Long = { System.currentTimeMillis() }

    /**
     * The authentication type is read from preferences on every challenge, so a change applies
     * from the next challenge on.
     */
    override fun handleAuthenticationChallenge(challenge: Challenge, credentialCompletionHandler: CredentialCompletionHandler) {
        // Bearer handling applies only under Jaltatia Authentication Service; other types take the
        // verifying base path.
        if (serviceType.getAuthenticationType(preferences) == AuthenticationType.JALTATIA_AUTHENTICATION_SERVICE) {
            bearerChallengeHandler.handleBearerChallenge(challenge, credentialCompletionHandler)
        } else {
            super.handleAuthenticationChallenge(challenge, credentialCompletionHandler)
        }
    }

    override fun onTokenUnavailable(realm: String, challenge: Challenge, credentialCompletionHandler: CredentialCompletionHandler) {
        log.debug("Refusing Challenge {} because there are no tokens for realm \"{}\"", challenge.requestID, realm)
        // A challenge without a location is simply refused; with one, the URI is converted to an
        // Android URI and registered for the realm before the refusal.
        challenge.location?.let {
            UriUtil.androidUriFromJavaURI(it).run { serverRegistry.registerAuthorizeEndpoint(realm, this) }
        }
        credentialCompletionHandler.onCredentialRequestRefused()
    }
}
