/*
 * Adapts the generic single-account login fragment to EWS and switches between the inherited
 * username/password flow and an OAuth2 flow, chosen by the stored authentication type. In OAuth2
 * mode most inherited username and password hooks do nothing, the layout changes, and the connect
 * button opens a credentials prompt activity and is enabled by network connectivity alone.
 * onViewCreated picks a sign-in treatment for OAuth2 users who are not connected. loginCompleted
 * maps each LoginResult to the success treatment, an authentication or certificate handler, or a
 * failure message.
 */
package com.jaltatia.android.flare.login

import android.os.Bundle
import android.view.View

import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.capabilities.Server
import com.jaltatia.android.flare.commonViews.ViewUtil
import com.jaltatia.android.flare.credentials.AuthenticationType
import com.jaltatia.android.flare.credentials.CredentialsType
import com.jaltatia.android.flare.ews.registration.EwsRegistrationManager
import com.jaltatia.android.flare.login.registration.RegistrationManager
import com.jaltatia.android.flare.login.wizard.credentials.createCredentialsPromptIntent
import com.jaltatia.android.flare.util.PreferencesUtil

import javax.inject.Inject

class EwsAccountFragment : GenericSingleAccountFragment(CredentialsType.EWS) {

    @Inject
    internal lateinit var registrationManager: EwsRegistrationManager

    /**
     * Read once, on first access, so a later change to the stored type is not seen while this
     * fragment lives; every OAuth2 branch below depends on this value.
     */
    private val isUsingOAuth2 by lazy { PreferencesUtil.getEWSAuthenticationType(preferences) == AuthenticationType.OFFICE_365_OAUTH2 }
    private val networkConnected : Boolean get() = networkReceiver.isConnected()
    private val ewsConnected : Boolean get() = registrationManager.isConnected()
    /**
     * A missing preference reads as false, so an install that never completed OAuth2 sign-in
     * counts as never signed in.
     */
    private val neverSignedIn : Boolean get() = !preferences.getBoolean("ews_ever_signed_in_oauth2", false)
    /**
     * Requires the fragment to be attached, because activity is non-null-asserted.
     */
    private val fromSignOutActivity : Boolean get() = ViewUtil.isFromSignOutActivity(activity!!)

    override fun getRegistrationManager(): RegistrationManager = registrationManager
    override fun getServiceName(): String = resources.getString(R.string.ews_settings_label)


    /**
     * OAuth2 gets its own layout; any other authentication type keeps the base class layout.
     */
    override fun getLayoutResId(): Int {
        return if (isUsingOAuth2) {
            R.layout.ews_oauth2_account_fragment
        } else {
            super.getLayoutResId()
        }
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: coming from the sign-out activity hides the whole view, even for a user
        // who never signed in.
        if (isUsingOAuth2 && !ewsConnected) {
            when {
                fromSignOutActivity -> view.visibility = View.GONE
                neverSignedIn -> applyOAuth2NeverSignedInTreatment()
                else -> applyOAuth2SignedOutTreatment()
            }
        }
    }

    /**
     * First-time OAuth2 users see no error text, only the relabelled sign-in button.
     */
    private fun applyOAuth2NeverSignedInTreatment() {
        showConnectError(false)
        setSignInButton()
    }

    /**
     * The message is set before the error area is shown, so it appears with the sign-in text.
     */
    private fun applyOAuth2SignedOutTreatment() {
        serviceConnectError.setText(R.string.auth_sign_in_message)
        setSignInButton()
        showConnectError(true)
    }

    private fun setSignInButton() {
        serviceConnectButton.apply {
            setText(R.string.signin_button)
            isAllCaps = true
        }
    }


    /**
     * The progress dialog is removed before any branch runs, so it is dismissed whatever the
     * result.
     */
    override fun loginCompleted(serverType: Server.ServerType, result: LoginResult) {
        log.debug("EWS Login completed {}", result)
        runRemoveConnectionProgressDialog()
        when(result) {
            LoginResult.LOGIN_SUCCESSFUL -> applyLoggedInTreatment()
            LoginResult.WRONG_CREDENTIALS -> handleAuthenticationError(result)
            LoginResult.CANNOT_CONNECT -> applyLogInFailTreatment(R.string.service_missing_configuration)
            LoginResult.INVALID_CERT_ERROR -> applyLogInFailTreatment(R.string.login_failed_ews_certificate_error)
            LoginResult.INTERNAL_SERVER_ERROR -> applyLogInFailTreatment(R.string.topbar_error_ews_server_configuration)
            // All four identity-certificate results go to one handler, which receives the exact
            // result.
            LoginResult.IDENTITY_CERTIFICATE_NO_CERTIFICATE,
            LoginResult.IDENTITY_CERTIFICATE_REVOKED,
            LoginResult.IDENTITY_CERTIFICATE_EXPIRED,
            LoginResult.BAD_IDENTITY_CERTIFICATE -> handleIdentityCertificateLoginFailure(result)
            else -> applyLogInFailTreatment(R.string.general_login_error_message)
        }
    }

    /**
     * This and the hooks below call the base class only for non-OAuth2 accounts; with OAuth2 the
     * username and password UI is left as the layout defines it.
     */
    override fun updateUsernameLabel() {
        if (!isUsingOAuth2) {
            super.updateUsernameLabel()
        }
    }

    override fun setPasswordHint() {
        if (!isUsingOAuth2) {
            super.setPasswordHint()
        }
    }

    override fun obscurePasswordIfNeeded() {
        if (!isUsingOAuth2) {
            super.obscurePasswordIfNeeded()
        }
    }

    override fun registerUsernameTextWatcher() {
        if (!isUsingOAuth2) {
            super.registerUsernameTextWatcher()
        }
    }

    override fun unregisterUsernameTextWatcher() {
        if (!isUsingOAuth2) {
            super.unregisterUsernameTextWatcher()
        }
    }

    override fun setUsernameText() {
        if (!isUsingOAuth2) {
            super.setUsernameText()
        }
    }

    override fun updateConnectedAsUsername() {
        if (!isUsingOAuth2) {
            super.updateConnectedAsUsername()
        }
    }

    /**
     * No credentials are typed in OAuth2 mode, so connectivity alone decides; offline gives false.
     */
    override fun shouldConnectButtonBeEnabled(): Boolean {
        return if (isUsingOAuth2) {
            networkConnected
        } else {
            super.shouldConnectButtonBeEnabled()
        }
    }

    override fun registerPasswordTextWatchers() {
        if (!isUsingOAuth2) {
            super.registerPasswordTextWatchers()
        }
    }

    override fun unregisterPasswordTextWatchers() {
        if (!isUsingOAuth2) {
            super.unregisterPasswordTextWatchers()
        }
    }

    override fun connectButtonClicked() {
        if (isUsingOAuth2) {
            // Opens the EWS credentials prompt in place of the base login; when the fragment is
            // detached, activity?. skips the call.
            activity?.startActivity(createCredentialsPromptIntent(activity!!, CredentialsType.EWS))
        } else {
            super.connectButtonClicked()
        }
    }


    /**
     * Skipped in OAuth2 mode, like the other hooks tied to the credential fields.
     */
    override fun saveCredentials() {
        if (!isUsingOAuth2) {
            super.saveCredentials()
        }
    }

    override fun getAccountContainerResId() = R.id.ews_account_container

    override fun getServiceConfigurationIntentKey(): String {
        return "com.jaltatia.android.flare.EWS_SERVICE_CONFIGURATION"
    }

}
