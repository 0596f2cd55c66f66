/*
 * Turns EWS login results, EWS preference edits and missing-credential notices into top bar error
 * rows. These arrive by three routes, all wired up in registerForEvents: the login listener on
 * EwsRegistrationManager calls handleLoginResult, preference edits reach
 * onSharedPreferenceChanged, and MissingCredentialsNotifier calls onMissingCredentials. Credential
 * errors split on the stored EWS authentication type. Office 365 OAuth2 raises sign-in row entries
 * that open the credentials prompt when tapped, and any other type raises a plain login error
 * through the base class. Preferences and errorRaiser come from the base class.
 */
package com.jaltatia.android.flare.error.source

import android.content.SharedPreferences

import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.credentials.AuthenticationType
import com.jaltatia.android.flare.credentials.CredentialsManager
import com.jaltatia.android.flare.credentials.CredentialsType
import com.jaltatia.android.flare.error.base.TopbarErrorType
import com.jaltatia.android.flare.error.base.TopbarErrorTypeCategory.ERROR
import com.jaltatia.android.flare.error.base.TopbarErrorTypeCategory.INFO
import com.jaltatia.android.flare.error.mgr.MissingCredentialsListener
import com.jaltatia.android.flare.error.mgr.MissingCredentialsNotifier
import com.jaltatia.android.flare.ews.registration.EwsRegistrationManager
import com.jaltatia.android.flare.ews.util.isEwsPreferenceKey
import com.jaltatia.android.flare.login.LoginResult
import com.jaltatia.android.flare.login.LoginResult.*
import com.jaltatia.android.flare.login.ServiceType
import com.jaltatia.android.flare.util.PreferencesUtil

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Class that is responsible for raising or clearing EWS related error messages displayed in the client user
 * interface top bar.
 * <p>
 * This class is the [ErrorSourcePlugin] for EWS.
 *
 * @property credentialsManager The [CredentialsManager] to use.
 */
@Singleton
class EWSErrorSourcePlugin
/**
 * Only the CredentialsManager comes through the constructor. The event sources arrive later
 * through method injection, which runs after construction.
 */
@Inject constructor(
    private val credentialsManager: CredentialsManager
) : AbstractServerErrorSourcePlugin(TopbarErrorType.EWS_LOGIN, ServiceType.EWS_SERVICE), MissingCredentialsListener {

    // Read from preferences on every access, not cached. A change of authentication type therefore
    // affects the next credential error raised.
    private val usingOAuth2: Boolean
        get() = PreferencesUtil.getEWSAuthenticationType(preferences) == AuthenticationType.OFFICE_365_OAUTH2

    @Inject
    fun registerForEvents(
        ewsRegistrationManager: EwsRegistrationManager,
        missingCredentialsNotifier: MissingCredentialsNotifier
    ) {
        // Subscribes through the base class so that edits reach onSharedPreferenceChanged below.
        // Until this method has run, no events of any kind arrive.
        registerForPreferencesChanges()
        ewsRegistrationManager.addLoginListener(this)
        missingCredentialsNotifier.addListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // The safe call plus "== true" treats a null key as not being an EWS key. The EWS check
        // runs before super, so EWS rows are raised before the base class sees the same change.
        if (key?.isEwsPreferenceKey() == true) {
            handleEwsPreferenceChanged()
        }
        super.onSharedPreferenceChanged(sharedPreferences, key)
    }

    private fun handleEwsPreferenceChanged() {
        when {
            // Branch order gives the priority. A disabled service stops everything, and missing
            // credentials win over a missing server configuration. Example: service enabled,
            // credentials set, not configured leads to CANNOT_START and the server configuration
            // error. If every check passes, nothing is raised here.
            !ServiceType.EWS_SERVICE.isServiceEnabled(preferences) -> return
            !credentialsManager.areCredentialsSetForLogin(ServiceType.EWS_SERVICE) -> handleMissingCredentials()
            !ServiceType.EWS_SERVICE.isConfigured(preferences) -> handleLoginResult(LoginResult.CANNOT_START)
        }
    }

    override fun onMissingCredentials(missingCredentials: Set<CredentialsType>) {
        with(credentialsManager) {
            val serviceType = ServiceType.EWS_SERVICE
            // The credentials type is looked up for the EWS service rather than fixed. A set
            // naming only other services' credentials is ignored.
            if (missingCredentials.contains(getCredentialsTypeForService(serviceType))) {
                handleMissingCredentials()
            }
        }
    }

    // LOGIN_SUCCESSFUL and NULL raise nothing. LOGIN_FAILED_NO_CERTIFICATE is reported under the
    // INVALID_CERT_ERROR code. Any result not listed shows the general EWS message under the
    // CANNOT_CONNECT code.
    override fun handleLoginResult(result: LoginResult) = when (result) {

        LOGIN_SUCCESSFUL,
        NULL -> Unit
        // Connection errors
        CANNOT_CONNECT, SERVICE_UNAVAILABLE,
        PROXY_AUTHENTICATION_REQUIRED, TOKEN_HAS_EXPIRED -> handleConnectionError(result)

        // CANNOT_START and INTERNAL_SERVER_ERROR show the same configuration string, but each
        // keeps its own result code.
        CANNOT_START -> raiseLoginError(
                CANNOT_START, ERROR,
                R.string.topbar_error_ews_server_configuration)
        INTERNAL_SERVER_ERROR -> raiseLoginError(
                INTERNAL_SERVER_ERROR, ERROR,
                R.string.topbar_error_ews_server_configuration)

        // Credential errors
        WRONG_CREDENTIALS, NO_VALID_CREDENTIALS -> handleInvalidCredentials()
        MISSING_CREDENTIALS -> handleMissingCredentials()

        LOGIN_FAILED_USER_IS_DISABLED ->
            raiseLoginError(
                    LOGIN_FAILED_USER_IS_DISABLED, ERROR, R.string.contact_admin)

        //Certificate Errors
        LOGIN_FAILED_NO_CERTIFICATE,
        INVALID_CERT_ERROR ->
            raiseLoginError(
                    INVALID_CERT_ERROR,
                    R.string.login_failed_ews_certificate_error_title,
                    R.string.login_failed_ews_certificate_error)

        // All four identity certificate failures are passed on unchanged to the base class
        // handler.
        IDENTITY_CERTIFICATE_NO_CERTIFICATE,
        IDENTITY_CERTIFICATE_REVOKED,
        IDENTITY_CERTIFICATE_EXPIRED,
        BAD_IDENTITY_CERTIFICATE -> handleIdentityCertificateLoginFailure(result)

        // General fallback for all other errors
        else -> raiseLoginError(
                CANNOT_CONNECT, ERROR,
                R.string.topbar_error_ews_general)
    }

    // All four connection results share one row kind, and the row carries the actual result.
    private fun handleConnectionError(loginResult: LoginResult) {
        errorRaiser.raiseError(EWSConnectionErrorRowEntry(), loginResult)
    }

    // Both paths use the INFO category: the OAuth2 missing-credentials entry is INFO, and so is
    // the plain error.
    private fun handleMissingCredentials() {
        if (usingOAuth2) {
            errorRaiser.raiseError(EWSOAuth2MissingCredentialsErrorRowEntry())
        } else {
            raiseLoginError(
                    MISSING_CREDENTIALS, INFO,
                    R.string.topbar_error_ews_missing_credentials)
        }
    }

    private fun handleInvalidCredentials() {
        // When the base class says to hide wrong-credential errors, neither the OAuth2 row nor the
        // plain row is raised.
        if (!shouldHideWrongCredentialsError()) {
            if (usingOAuth2) {
                errorRaiser.raiseError(EWSOAuth2WrongCredentialsErrorRowEntry())
            } else {
                raiseLoginError(
                        WRONG_CREDENTIALS, ERROR,
                        R.string.topbar_error_ews_invalid_cred)
            }
        }
    }
}
