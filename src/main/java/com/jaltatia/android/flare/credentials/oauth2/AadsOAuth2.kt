/*
 * Shared AAS OAuth2 constants: the app's callback URI and its scheme, the client id, and two
 * service descriptors that differ only in their top-bar error type and an extra label.
 */
package com.jaltatia.android.flare.credentials.oauth2

import com.jaltatia.android.flare.credentials.CredentialsType
import com.jaltatia.android.flare.error.base.TopbarErrorType

/**
 * The scheme of this URI is the same string as AADS_CALLBACK_URI_SCHEME, but the two are separate
 * literals, so they must be changed together.
 */
internal const val APP_CALLBACK_URI = "com.jaltatia.equinox://callback"
internal const val AADS_CALLBACK_URI_SCHEME = "com.jaltatia.equinox"

/** Client Id used in calls to AAS service. */
internal const val AAS_CLIENT_ID = "Equinox"

val GENERIC_AAS_SERVICE_INFO = OAuth2UsingService(
    CredentialsType.AAS,
    TopbarErrorType.AAS_LOGIN
)

val AUTO_CONFIG_AAS_SERVICE_INFO = OAuth2UsingService(
    CredentialsType.AAS,
    TopbarErrorType.AUTO_CONFIG,
    "Auto-Config"
)
