package com.jaltatia.android.flare.credentials.oauth2

import com.jaltatia.android.flare.credentials.CredentialsType
import com.jaltatia.android.flare.credentials.TokenCredentials
import com.jaltatia.clientservices.credentials.UserCredential
import java.util.Date

/**
 * Wrapper of an access token value and its expiry time.
 *
 * @param accessToken access token
 * @param expiryMillis token expiry time in milliseconds
 */
internal class AccessTokenRecord(
    private val accessToken: String,
    private val expiryMillis: Long
) {

    /**
     * Creates a user credential.
     */
    fun createUserCredential(): UserCredential {
        // The expiry is stored as epoch milliseconds and becomes an absolute Date here.
        return UserCredential(accessToken, Date(expiryMillis))
    }

    /**
     * Creates a token credential with a specified type.
     */
    fun createTokenCredentials(credentialsType: CredentialsType): TokenCredentials {
        // The same token and expiry are passed on unchanged, tagged with the caller's credentials
        // type.
        return TokenCredentials(credentialsType, accessToken, expiryMillis)
    }

}
