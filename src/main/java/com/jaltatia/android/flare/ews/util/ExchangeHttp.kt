package com.jaltatia.android.flare.ews.util

import com.jaltatia.android.flare.util.http.hasBasicOrNtlmChallenge
import okhttp3.Response

/**
 * A missing header counts as no invalid-credentials error.
 */
fun Response.hasInvalidCreds() = header("X-AutoDiscovery-Error")?.contains("InvalidCreds") ?: false

fun Response.isAuthenticationFailure(): Boolean {
    // 457 is HTTP_ERROR_RESET_PASSWORD. A Basic or NTLM challenge, or an InvalidCreds
    // autodiscovery header, also counts as an authentication failure.
    return code == 457 || hasBasicOrNtlmChallenge() || hasInvalidCreds()
}

/**
 * Only the diagnostic code 2000002 in x-ms-diagnostics marks an expired token, and a missing
 * header gives false.
 */
fun Response.hasExpiredToken() = header("x-ms-diagnostics")?.contains("2000002") ?: false

/* 456 -- Something is misconfigured, contact the admin */
const val HTTP_ERROR_CONTACT_ADMIN = 456

/* 457 -- Need user to reset their password */
const val HTTP_ERROR_RESET_PASSWORD = 457
