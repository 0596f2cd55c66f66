package com.jaltatia.android.flare.credentials

import kotlinx.parcelize.Parcelize

/**
 * An implementation of [Credentials] which contains a username and password pair.
 *
 */
@Parcelize
data class UserPassCredentials(override val credentialsType: CredentialsType,
                               val username: String?,
                               val password: String?) : Credentials()
