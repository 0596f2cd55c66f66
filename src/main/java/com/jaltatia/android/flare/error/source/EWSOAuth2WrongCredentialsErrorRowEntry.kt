/*
 * ERROR sign-in row that EWS raises when OAuth2 credentials are rejected.
 */
package com.jaltatia.android.flare.error.source

import com.jaltatia.android.flare.error.base.TopbarErrorTypeCategory

internal class EWSOAuth2WrongCredentialsErrorRowEntry
    : EWSOAuth2CredentialsErrorRowEntry(TopbarErrorTypeCategory.ERROR)
