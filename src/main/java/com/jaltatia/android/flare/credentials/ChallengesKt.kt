/*
 * Extension properties on Challenge that delegate to CredentialsUtil or derive flags from the
 * challenge's supported methods and failure count.
 */
@file:JvmName("ChallengesKt")

package com.jaltatia.android.flare.credentials

import com.jaltatia.clientservices.credentials.Challenge

val Challenge.requestID: String
    get() = CredentialsUtil.getChallengeRequestID(this)

val Challenge.bearerRealms: List<String>
    get() = getRealms(Challenge.AuthorizationMethod.BEARER)

/**
 * True only when auth tokens are the sole supported method.
 */
val Challenge.isOnlyBearerAuthSupported: Boolean
    get() = isAuthTokenSupported && !isUsernamePasswordSupported && !isHashCredentialSupported && !isPortalUserTokenSupported

val Challenge.isInitialChallenge: Boolean
    get() = failureCount == 0

val Challenge.isFirstFailure: Boolean
    get() = failureCount == 1

fun Challenge.summarize(): String = CredentialsUtil.summarizeChallenge(this)
