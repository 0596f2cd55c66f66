/*
 * Turns a stored user credential into EWS credentials and picks an HTTP authenticator for them. A
 * non-empty access token takes priority and yields bearer credentials. Otherwise a non-empty
 * username and password yield username/password credentials. With neither, a warning is logged and
 * CredentialsUnavailableException is thrown.
 */
@file:JvmName("EwsCredentialsKt")

package com.jaltatia.android.flare.ews.model

import android.content.SharedPreferences

import com.jaltatia.android.flare.credentials.CredentialsUnavailableException
import com.jaltatia.android.flare.ews.util.ewsDomain
import com.jaltatia.android.flare.util.http.NTLMAuthenticator
import com.jaltatia.clientservices.credentials.UserCredential
import com.jaltatia.clientservices.uccl.logging.LoggerFactory

import okhttp3.Authenticator

/**
 * The domain comes from the EWS domain stored in preferences, not from the user credential.
 */
fun createEwsCredentials(userCredential: UserCredential, preferences: SharedPreferences): EwsCredentials {
    return userCredential.asEwsCredentials(preferences.ewsDomain)
}

fun UserCredential.asEwsCredentials(domain: String): EwsCredentials =
        if (!accessToken.isNullOrEmpty()) {
            accessToken?.let { accessToken -> EwsBearerCredentials(accessToken, domain) }!!
        } else if (!username.isNullOrEmpty() && !password.isNullOrEmpty()) {
            EwsUsernamePasswordCredentials(username, password, domain)
        } else {
            LoggerFactory.getLogger(EwsCredentials::class.java).warn("Unable to convert {} to EWS credentials", this)
            throw CredentialsUnavailableException()
        }

/**
 * Only username/password credentials get an NTLM authenticator; bearer credentials return null.
 */
fun createAuthenticator(ewsCredentials: EwsCredentials): Authenticator? = when (ewsCredentials) {
    is EwsUsernamePasswordCredentials -> createNtlmAuthenticator(ewsCredentials)
    else -> null
}

/**
 * NTLM is given the upn rather than the plain username.
 */
private fun createNtlmAuthenticator(ewsCredentials: EwsUsernamePasswordCredentials): Authenticator = NTLMAuthenticator(ewsCredentials.upn, ewsCredentials.password)
