/*
 * Base for the OAuth2 EWS sign-in rows. It fixes the EWS_LOGIN type and the sign-in title and
 * message, and leaves only the category to subclasses. Tapping the row leads to the credentials
 * prompt for EWS credentials.
 */
package com.jaltatia.android.flare.error.source

import android.content.Context
import android.content.Intent

import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.credentials.CredentialsType
import com.jaltatia.android.flare.error.base.TopbarErrorRowEntry
import com.jaltatia.android.flare.error.base.TopbarErrorType
import com.jaltatia.android.flare.error.base.TopbarErrorTypeCategory
import com.jaltatia.android.flare.login.wizard.credentials.createCredentialsPromptIntent

internal abstract class EWSOAuth2CredentialsErrorRowEntry constructor(category: TopbarErrorTypeCategory)
    : TopbarErrorRowEntry(
        TopbarErrorType.EWS_LOGIN,
        category,
        R.string.topbar_error_ews_sign_in_title,
        R.string.topbar_error_ews_sign_in_needed) {

    override fun doesHandleTapAction(): Boolean = true

    /**
     * The prompt is built for CredentialsType.EWS whichever subclass raised the row.
     */
    override fun createTapActionIntent(context: Context): Intent {
        return createCredentialsPromptIntent(context, CredentialsType.EWS)
    }
}
