/*
 * Constants for the Office 365 OAuth2 flow: path suffixes for the login endpoint base, the
 * offline_access scope, the default EWS host, format templates that Office365ServerInfo fills in,
 * and the EWS service descriptor used by the prompt.
 */
@file:JvmName("Office365ServerInfoKt")

package com.jaltatia.android.flare.credentials.oauth2

import com.jaltatia.android.flare.credentials.CredentialsType
import com.jaltatia.android.flare.error.base.TopbarErrorType

const val OFFICE_365_AUTHORIZE_ENDPOINT = "/authorize"

const val OFFICE_365_TOKEN_ENDPOINT = "/token"

const val OFFICE_365_OFFLINE_ACCESS = "offline_access"

const val OFFICE_365_DEFAULT_ADDRESS = "outlook.office365.com"

internal const val OFFICE_365_ENDPOINT_URI_BASE = "https://login.microsoftonline%s/common/oauth2/v2.0"

/**
 * The %s takes the EWS server host, and the resulting host is also used to choose the login
 * domain.
 */
internal const val OFFICE_365_EWS_ADDRESS = "https://%s/Calendars.Read"

internal const val DOMAIN_COM = ".com"

internal const val DOMAIN_US = ".us"

const val OFFICE_365_CLIENT_ID = "YOUR_OFFICE_365_CLIENT_ID"

const val OFFICE_365_REDIRECT_URI = "com.example.exchange://callback"

val EWS_OFFICE_365_SERVICE_INFO = OAuth2UsingService(CredentialsType.EWS, TopbarErrorType.EWS_LOGIN, "EWS")
