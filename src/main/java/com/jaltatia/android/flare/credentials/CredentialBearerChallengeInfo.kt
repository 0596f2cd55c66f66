/*
 * Extends CredentialChallengeInfo with the bearer realm chosen for the challenge, leaving
 * providing, refusing and summarizing to the base class.
 */
package com.jaltatia.android.flare.credentials

import com.jaltatia.clientservices.credentials.Challenge
import com.jaltatia.clientservices.credentials.CredentialCompletionHandler

class CredentialBearerChallengeInfo(challenge: Challenge,
                                    credentialCompletionHandler: CredentialCompletionHandler,
                                    val bearerRealm: String) : CredentialChallengeInfo(challenge, credentialCompletionHandler)
