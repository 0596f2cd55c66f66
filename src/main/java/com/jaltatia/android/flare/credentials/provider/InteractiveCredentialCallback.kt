/*
 * Bridges one pending authentication challenge to an auto-config client activity that prompts for
 * credentials. One of the two ask methods hands the challenge's host and realm (or its first
 * bearer realm and location) to the activity, registering this object as the result handler. The
 * activity then calls back either onCredentialsProvided, which saves username/password credentials
 * and completes the challenge, or onCredentialsNotProvided, which refuses it. Each instance holds
 * a single challenge and its completion handler.
 */
package com.jaltatia.android.flare.credentials.provider

import com.jaltatia.android.flare.credentials.Credentials
import com.jaltatia.android.flare.credentials.CredentialsManager
import com.jaltatia.android.flare.credentials.UserPassCredentials
import com.jaltatia.android.flare.credentials.bearerRealms
import com.jaltatia.android.flare.csdk.AutoConfigClientActivity
import com.jaltatia.clientservices.credentials.Challenge
import com.jaltatia.clientservices.credentials.CredentialCompletionHandler
import com.jaltatia.clientservices.uccl.config.CredentialsHandler
import com.jaltatia.clientservices.uccl.logging.Logger
import com.jaltatia.clientservices.uccl.logging.LoggerFactory

internal class InteractiveCredentialCallback(private val credentialsManager: CredentialsManager,
                                             private val clientActivity: AutoConfigClientActivity,
                                             private val challenge: Challenge,
                                             private val credentialCompletionHandler: CredentialCompletionHandler) : CredentialsHandler {
    private val log: Logger = LoggerFactory.getLogger(InteractiveCredentialCallback::class.java)

    internal fun askForUsernamePasswordCredentials() {
        // Location is null here; only the bearer request passes one.
        clientActivity.getCredentials(challenge.host, challenge.realm, null, this)
    }

    internal fun askForBearerCredentials() {
        // first() throws if the challenge has no bearer realms, so only call this for bearer
        // challenges.
        clientActivity.getCredentials(challenge.host,
                challenge.bearerRealms.first(),
                challenge.location, this)
    }

    override fun onCredentialsProvided(credentials: Credentials?) {
        log.debug("Auto-config activity supplied credentials")

        // only username/password credentials are saved here
        if (credentials is UserPassCredentials) {
            log.debug("Saving credentials")
            credentialsManager.saveCredentials(credentials)
        }

        // Completes with the manager's auto-config credentials rather than the argument, so bearer
        // or null input still reports whatever the manager currently holds.
        credentialCompletionHandler.onCredentialProvided(credentialsManager.autoConfigCredentials)
    }

    override fun onCredentialsNotProvided() {
        log.debug("Auto-config activity failed to supply credentials")
        credentialCompletionHandler.onCredentialRequestRefused()
    }
}
