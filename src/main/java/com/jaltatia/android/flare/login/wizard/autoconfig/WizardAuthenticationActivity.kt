/*
 * Collects a username and password for a running auto-configuration, passes them to the
 * CredentialsHandler supplied through getCredentials, and finishes with a result once
 * configuration completes. The handler is held both locally and in autoConfigurationFacade. The
 * facade copy is cleared after each answer, while the local copy stays for retries.
 * credentialsRequestAnswered and needToReconfigure let onDestroy tell an answered request from an
 * abandoned one. An abandoned request is reported as not provided and retrieval is cancelled.
 */
package com.jaltatia.android.flare.login.wizard.autoconfig

import android.app.Activity
import android.os.Bundle
import android.view.MotionEvent
import android.view.View

import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.credentials.CredentialsManager
import com.jaltatia.android.flare.credentials.CredentialsType
import com.jaltatia.android.flare.login.wizard.AbstractWizardFragment
import com.jaltatia.android.flare.login.wizard.DownloadServiceUtil
import com.jaltatia.android.flare.login.wizard.credentials.AutoConfigCredentialsPromptFragment
import com.jaltatia.android.flare.login.wizard.credentials.CredentialsPrompt
import com.jaltatia.android.flare.login.wizard.credentials.CredentialsPromptFragmentCallback
import com.jaltatia.android.flare.login.wizard.credentials.PasswordCredentialsPromptFragment
import com.jaltatia.android.flare.util.PreferencesUtil
import com.jaltatia.clientservices.uccl.autoconfig.RetrieveConfigurationResult
import com.jaltatia.clientservices.uccl.autoconfig.RetrieveConfigurationResultCode
import com.jaltatia.clientservices.uccl.config.CredentialsHandler

import java.net.URI

import javax.inject.Inject

/**
 * Shows authentication UI that is displayed when auto config is looking for username/password.  Result is returned
 * in onActivityResult();
 */

class WizardAuthenticationActivity : AbstractAutoConfigActivity(), CredentialsPromptFragmentCallback {

    /**
     * Set only between addCredentialsPrompt and removeCredentialsPrompt, so errors and progress
     * can only be shown while a prompt is registered.
     */
    private var fragment: AutoConfigCredentialsPromptFragment? = null
    private var credentialsHandler: CredentialsHandler? = null
    private var needToReconfigure: Boolean = false
    /**
     * Becomes true once the handler has been answered or configuration has finished, which keeps
     * onDestroy from reporting the request a second time; each new getCredentials call resets it
     * to false.
     */
    private var credentialsRequestAnswered: Boolean = false

    @Inject
    internal lateinit var credentialsManager: CredentialsManager

    /**
     * Defaults to true when the intent or the extra is missing, so the error message is shown
     * unless the starter explicitly passes false.
     */
    private val isAuthenticationInErrorState: Boolean
        get() = intent?.getBooleanExtra("KEY_EXTRA_AUTHENTICATION_ERROR_STATE", true) ?:true

    private val promptMessageID: Int
        get() = if (PreferencesUtil.isSSOEnabledForAutoConfig(preferences))
            R.string.wizard_prompt_credentials_unified_login
        else
            R.string.wizard_prompt_credentials_auto_config


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.simple_container_layout)

        // If we are starting for the first time, add credentials fragment
        if (savedInstanceState == null) {
            // On recreation the fragment manager restores the existing fragment, so adding it
            // again would stack a duplicate in the container.
            addUsernameAndPasswordFragment()
        }

        // Picks up a handler the facade already holds; it can still be null until getCredentials
        // is called.
        credentialsHandler = autoConfigurationFacade.credentialsHandler
    }

    private fun addUsernameAndPasswordFragment() {
        // Admin-provisioned credentials prefill the prompt, and missing values become empty
        // strings.
        val credentialsProvisionedByAdmin = credentialsManager.autoConfigCredentials
        val username = credentialsProvisionedByAdmin?.username ?: ""
        val password = credentialsProvisionedByAdmin?.password ?: ""

        val passwordFragment: PasswordCredentialsPromptFragment = PasswordCredentialsPromptFragment.newInstance(
                CredentialsType.AUTO_CONFIG, R.string.next, promptMessageID, username, password, true, false,
                R.string.usernameLabel, "", false, false, false)
        supportFragmentManager.beginTransaction().add(R.id.container, passwordFragment, AbstractWizardFragment.TAG).commit()
    }

    //Implementation of AbstractAutoConfigActivity method

    override fun onConfigurationCompleted(result: RetrieveConfigurationResult) {
        // A reconfigure result is accepted even if isSuccess is false for it, and it finishes with
        // RESULT_RELOAD_CONFIG instead of RESULT_OK.
        needToReconfigure = result == RetrieveConfigurationResult.SUCCESS_NEED_TO_RECONFIGURE
        if (result.isSuccess || needToReconfigure) {
            setResult(if (needToReconfigure) RetrieveConfigurationResult.RESULT_RELOAD_CONFIG else Activity.RESULT_OK)
            // Must be set before finish so onDestroy does not report the completed request as
            // unanswered.
            credentialsRequestAnswered = true
            PreferencesUtil.clearTemporaryPreferences(this)
            finish()
        } else {
            // Auto config failed, let end user know.
            fragment!!.setError(DownloadServiceUtil.getMessageIDFromResult(result.resultCode))
        }
    }

    override fun getAsActivity(): Activity = this

    override fun getHintIconVisibility(): Int = View.VISIBLE

    override fun getPopoverInfoMsgResId(): Int = R.string.wizard_tip_credentials

    override fun onSettingsIconClicked() {
        // ignore
    }

    override fun onError(messageID: Int, vararg formatArgs: Any) {
        // Ignore.
    }

    /**
     * May be called off the main thread, so touching the fragment is posted with runOnUiThread.
     */
    override fun getCredentials(host: String, realm: String, location: URI?, handler: CredentialsHandler) {
        // Save the handler in both local instance variable and AutoConfigurationFacade.
        autoConfigurationFacade.credentialsHandler = handler
        credentialsHandler = handler
        credentialsRequestAnswered = false

        // Display error msg if we are started in ERROR state.
        // Do it on the main thread.
        if (isAuthenticationInErrorState) {
            // If no prompt is registered yet, fragment is null and no error is shown.
            runOnUiThread { fragment?.setError(R.string.wizard_error_username_password) }
        }
    }

    // CredentialsPromptFragmentCallback implementation

    override fun onNextButtonClicked() {
        fragment!!.setProgress(R.string.wizard_status_setting_up)

        // Without a handler, the UNKNOWN_ERROR result goes to onConfigurationCompleted, which
        // shows an error on the prompt instead of finishing.
        if (credentialsHandler != null) {
            credentialsHandler!!.onCredentialsProvided(fragment!!.credentials)
        } else {
            log.warn("Next button pressed when no credentials handler")
            onConfigurationCompleted(RetrieveConfigurationResult(RetrieveConfigurationResultCode.UNKNOWN_ERROR))
        }

        // Reset the credentialsHandler in AutoConfigurationFacade.
        // Do not reset the local credentialsHandler member.
        autoConfigurationFacade.credentialsHandler = null
    }

    override fun onBackClicked() {
        handleUserNotProvidingCredentials()
        finish()
    }

    /**
     * super.onBackPressed may already start finishing; the handler is still told, and the flag set
     * there stops onDestroy from repeating it.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        handleUserNotProvidingCredentials()
        finish()
    }

    /**
     * Runs the fallback only for a real finish, not a configuration change, and only if nothing
     * answered the request or a reconfiguration is pending.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Release the credentials handler unless a reconfiguration is pending.
        if (isFinishing && !needToReconfigure && !credentialsRequestAnswered) {
            handleUserNotProvidingCredentials()
        }
    }

    override fun onSkipClicked() {
        // ignore
    }

    /**
     * Cancelling ends the current retrieval but keeps the activity open, resetting the prompt text
     * so the user can try again.
     */
    override fun onCancelClicked() {
        handleUserNotProvidingCredentials()
        fragment?.setChallenge(promptMessageID)
    }

    /**
     * The local credentialsHandler is kept, so a later Next press can still reach it.
     */
    private fun handleUserNotProvidingCredentials() {
        if (credentialsHandler != null) {
            credentialsHandler!!.onCredentialsNotProvided()
        } else {
            log.warn("Next button pressed when no credentials handler")
        }
        credentialsRequestAnswered = true

        autoConfigurationFacade.credentialsHandler = null
        autoConfigurationFacade.cancelAutoConfigRetrieval()
    }

    // CredentialsPromptCallback implementation
    override fun addCredentialsPrompt(credentialsPrompt: CredentialsPrompt) {
        // Throws ClassCastException if any other CredentialsPrompt type is registered.
        fragment = credentialsPrompt as AutoConfigCredentialsPromptFragment
    }

    override fun removeCredentialsPrompt(credentialsPrompt: CredentialsPrompt) {
        fragment = null
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The fragment sees each touch first; the activity's normal dispatch runs only when the
        // fragment does not consume it.
        return fragment?.dispatchTouchEvent(ev) == true || super.dispatchTouchEvent(ev)
    }
}
