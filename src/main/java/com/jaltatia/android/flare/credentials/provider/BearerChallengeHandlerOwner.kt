package com.jaltatia.android.flare.credentials.provider

import com.jaltatia.clientservices.credentials.Challenge
import com.jaltatia.clientservices.credentials.CredentialCompletionHandler

/**
 * Defines methods implemented by a class that owns a [BearerChallengeHandler]
 */
interface BearerChallengeHandlerOwner {

    /**
     * Callback method for [BearerChallengeHandler] that is called when a [Challenge]
     * indicating support for bearer token-based authentication via the realm [realm] is received but no
     * access token can be obtained for the realm
     */
    fun onTokenUnavailable(realm: String, challenge: Challenge, credentialCompletionHandler: CredentialCompletionHandler)
}
