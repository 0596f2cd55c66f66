/*
 * Classifies WWW-Authenticate header values by their scheme prefix, matched case-insensitively,
 * and lets a response report whether any of its challenges is Basic or NTLM.
 */
@file:JvmName("AuthenticationKt")

package com.jaltatia.android.flare.util.http

import okhttp3.Response

const val BASIC = "Basic"
const val NTLM = "NTLM"
const val DIGEST = "Digest"

/**
 * This is a prefix test only, so a value such as "BasicX" also counts as Basic.
 */
fun isBasicAuth(headerValue: String): Boolean = headerValue.startsWith(BASIC, ignoreCase = true)

fun isNtlmAuth(headerValue: String): Boolean = headerValue.startsWith(NTLM, ignoreCase = true)

fun Response.getAuthenticateHeaders(): List<String> = headers.values("WWW-Authenticate")

fun Response.hasBasicOrNtlmChallenge(): Boolean {
    val authenticateHeaders = getAuthenticateHeaders()
    return authenticateHeaders.isNotEmpty() && isBasicOrNTLMAuthenticationSupported(authenticateHeaders)
}

fun isBasicOrNTLMAuthenticationSupported(authenticateHeaderValues: List<String>): Boolean {
    return authenticateHeaderValues.any { isBasicAuth(it) || isNtlmAuth(it) }
}
