/*
 * Helpers for NTLMAuthenticator's retry limit and for building its retry request.
 */
@file:JvmName("NTLMAuthenticatorKt")

package com.jaltatia.android.flare.util.http

import okhttp3.Request
import okhttp3.Response

/**
 * Walks the priorResponse chain back, so a response with no prior response counts as 1.
 */
internal fun responseCount(response: Response): Int {
    var count = 1

    var prior = response.priorResponse
    while (prior != null) {
        count++
        prior = prior.priorResponse
    }

    return count
}

/**
 * header() replaces any existing Authorization value instead of adding a second one.
 */
internal fun buildRequestWithAuthorization(response: Response, authorization: String): Request =
        response.request.newBuilder()
                .header("Authorization", "$NTLM $authorization")
                .build()
