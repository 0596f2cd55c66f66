/*
 * Turns IPO login results and missing-IPO-credential notices into top bar rows, wired up in
 * registerForEvents. Login results are acted on only while IPO messaging is enabled in
 * preferences; otherwise they are dropped. Missing-credential notices are raised whatever that
 * setting. A successful login posts a connected notification, and only when the messaging
 * capability is present. Preferences, capabilities and errorRaiser come from the base class.
 */
package com.jaltatia.android.flare.error.source

import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.capabilities.Capabilities
import com.jaltatia.android.flare.credentials.CredentialsType
import com.jaltatia.android.flare.error.base.TopbarErrorType
import com.jaltatia.android.flare.error.base.TopbarErrorTypeCategory.ERROR
import com.jaltatia.android.flare.error.mgr.MissingCredentialsListener
import com.jaltatia.android.flare.error.mgr.MissingCredentialsNotifier
import com.jaltatia.android.flare.login.LoginResult
import com.jaltatia.android.flare.login.LoginResult.*
import com.jaltatia.android.flare.login.ServiceType
import com.jaltatia.android.flare.login.manager.IPORegistrationManager
import com.jaltatia.android.flare.util.PreferencesUtil

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Class that is responsible for raising or clearing IPO related error messages displayed in the client user
 * interface top bar.
 * <p>
 * This class is the [com.jaltatia.android.flare.error.base.ErrorSourcePlugin] for IPO.
 */
@Singleton
class IPOLoginErrorSourcePlugin
@Inject constructor() : AbstractServerErrorSourcePlugin(TopbarErrorType.IPO_LOGIN, ServiceType.IPO_SERVICE),
        MissingCredentialsListener {

    @Inject
    fun registerForEvents(
        ipoRegistrationManager: IPORegistrationManager,
        missingCredentialsNotifier: MissingCredentialsNotifier
    ) {
        registerForPreferencesChanges()
        ipoRegistrationManager.addLoginListener(this)
        missingCredentialsNotifier.addListener(this)
    }

    // Only the IPO credentials type counts. The row uses the IPO title with the shared messaging
    // message.
    override fun onMissingCredentials(missingCredentials: Set<CredentialsType>) {
        if (missingCredentials.contains(CredentialsType.IPO)) {
            raiseLoginError(
                    MISSING_CREDENTIALS,
                    R.string.topbar_error_ipo_title,
                    R.string.topbar_error_messaging_missing_credentials)
        }
    }

    // The messaging setting is read again for each result. Turning messaging off silences later
    // results without removing the listener.
    override fun handleLoginResult(result: LoginResult) {

        if (PreferencesUtil.isIPOMessagingEnabled(preferences)) {
            handleMessagingLoginResult(result)
        }
    }

    // Any result not listed, such as INTERNAL_SERVER_ERROR or TOKEN_HAS_EXPIRED, falls to the
    // general IPO message under the GENERAL_ERROR code.
    private fun handleMessagingLoginResult(result: LoginResult) = when (result) {

        LOGIN_SUCCESSFUL -> handleLoginSuccessful()
        // SERVICE_UNAVAILABLE is shown as a connection failure under the CANNOT_CONNECT code.
        CANNOT_CONNECT, SERVICE_UNAVAILABLE ->
            raiseLoginError(
                    CANNOT_CONNECT,
                    ERROR,
                    R.string.topbar_error_ipo_messaging_cannot_connect)
        NO_NETWORK ->
            raiseLoginError(
                    NO_NETWORK,
                    ERROR,
                    R.string.topbar_error_ipo_messaging_no_network)
        // Uses the same IPO title as the missing-credentials row, with the invalid-credentials
        // message.
        WRONG_CREDENTIALS ->
            raiseLoginError(
                    WRONG_CREDENTIALS,
                    R.string.topbar_error_ipo_title,
                    R.string.topbar_error_messaging_invalid_cred)

        // Password decryption
        PASSWORD_DECRYPTION_ERROR ->
            raiseLoginError(
                    PASSWORD_DECRYPTION_ERROR,
                    ERROR,
                    R.string.login_failed_password_decryption_error)
        // Certificate
        LOGIN_FAILED_NO_CERTIFICATE ->
            raiseLoginError(
                    LOGIN_FAILED_NO_CERTIFICATE,
                    R.string.login_failed_messaging_certificate_error_title,
                    R.string.topbar_error_messaging_no_certificate)

        IDENTITY_CERTIFICATE_NO_CERTIFICATE,
        IDENTITY_CERTIFICATE_REVOKED,
        IDENTITY_CERTIFICATE_EXPIRED,
        BAD_IDENTITY_CERTIFICATE -> handleIdentityCertificateLoginFailure(result)

        // General fallback for all other errors
        else -> raiseLoginError(
                GENERAL_ERROR,
                R.string.topbar_error_ipo_title,
                R.string.topbar_error_ipo_messaging_general)
    }

    private fun handleLoginSuccessful() {

        // Without the messaging capability, a successful login raises nothing at all.
        if (capabilities.can(Capabilities.Capability.MESSAGING)) {
            errorRaiser.raiseConnectedNotification()
        }
    }
}
