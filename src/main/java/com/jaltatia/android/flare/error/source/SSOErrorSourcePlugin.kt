/*
 * Raises the SSO sign-in info row when the missing-credentials notifier reports SSO credentials as
 * absent. Unlike the server plugins, it implements ErrorSourcePlugin directly and holds its own
 * ErrorRaiser. It listens only to missing-credential notices, so it never handles login results or
 * preference changes.
 */
package com.jaltatia.android.flare.error.source

import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.credentials.CredentialsType
import com.jaltatia.android.flare.error.base.ErrorSourcePlugin
import com.jaltatia.android.flare.error.base.TopbarErrorType
import com.jaltatia.android.flare.error.base.TopbarErrorTypeCategory
import com.jaltatia.android.flare.error.mgr.ErrorRaiser
import com.jaltatia.android.flare.error.mgr.MissingCredentialsListener
import com.jaltatia.android.flare.error.mgr.MissingCredentialsNotifier
import com.jaltatia.android.flare.login.LoginResult

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Class that is responsible for raising or clearing SSO related error messages displayed in the client user
 * interface top bar.
 * <p>
 * This class is the [com.jaltatia.android.flare.error.base.ErrorSourcePlugin] for SSO.
 */
@Singleton
class SSOErrorSourcePlugin
@Inject constructor(private val errorRaiser: ErrorRaiser) : ErrorSourcePlugin, MissingCredentialsListener {

    // Runs through method injection after construction. Without it, no notices reach this
    // listener.
    @Inject
    protected fun registerForEvents(missingCredentialsNotifier: MissingCredentialsNotifier) {
        missingCredentialsNotifier.addListener(this)
    }

    override fun onMissingCredentials(missingCredentials: Set<CredentialsType>) {
        // Other credential types in the set are ignored. The row is raised as SSO_LOGIN with INFO
        // category and the MISSING_CREDENTIALS code.
        if (missingCredentials.contains(CredentialsType.SSO)) {
            errorRaiser.raiseError(
                    TopbarErrorType.SSO_LOGIN,
                    TopbarErrorTypeCategory.INFO,
                    LoginResult.MISSING_CREDENTIALS,
                    R.string.topbar_error_sso_title,
                    R.string.topbar_error_sso_missing_credentials)
        }
    }
}
