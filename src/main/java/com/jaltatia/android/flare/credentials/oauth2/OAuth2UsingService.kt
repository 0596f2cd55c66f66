/*
 * Describes a service that uses OAuth2: its credentials type, the top bar error type raised for
 * it, and a service name that defaults to "OAuth2".
 */
package com.jaltatia.android.flare.credentials.oauth2

import com.jaltatia.android.flare.credentials.CredentialsType
import com.jaltatia.android.flare.error.base.TopbarErrorType

data class OAuth2UsingService(val credentialsType: CredentialsType, val errorType: TopbarErrorType, val serviceName: String = "OAuth2")
