package com.jaltatia.android.flare.error.source

import android.content.Context
import android.content.Intent
import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.credentials.CredentialsType
import com.jaltatia.android.flare.login.ServiceType
import com.jaltatia.android.flare.login.wizard.credentials.createCredentialsPromptIntent

/**
 * [TopbarErrorRowEntry] for the scenario when valid credentials for some Jaltatia provider are missing.
 * It is expected that specified providers are used in selected set of services
 * and we do not have valid credentials to sign-in.
 */
internal class AASSignInErrorRowEntry(services: Collection<ServiceType>)
    : AASErrorRowEntry(services, R.string.aas_signin_required, true) {

    /**
     * Tapping opens the credentials prompt for AAS, so the user can supply what is missing.
     */
    override fun createTapActionIntent(context: Context): Intent =
            context.createCredentialsPromptIntent(CredentialsType.AAS)

    /**
     * Must return true, or the tap intent above is not used.
     */
    override fun doesHandleTapAction() = true

}
