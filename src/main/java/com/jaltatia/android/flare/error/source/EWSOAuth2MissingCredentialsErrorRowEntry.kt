/*
 * INFO sign-in row that EWS raises when credentials are missing under OAuth2.
 */
package com.jaltatia.android.flare.error.source

import com.jaltatia.android.flare.error.base.TopbarErrorTypeCategory

internal class EWSOAuth2MissingCredentialsErrorRowEntry
    : EWSOAuth2CredentialsErrorRowEntry(TopbarErrorTypeCategory.INFO)
