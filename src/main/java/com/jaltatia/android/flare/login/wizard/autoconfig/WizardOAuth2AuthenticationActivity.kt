package com.jaltatia.android.flare.login.wizard.autoconfig

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.jaltatia.android.flare.FlareDaggerAppCompatActivity
import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.constants.IntentConstants
import com.jaltatia.android.flare.credentials.CredentialsPromptCallback
import com.jaltatia.android.flare.credentials.oauth2.OAuth2CredentialsPrompt
import com.jaltatia.android.flare.credentials.oauth2.OAuth2CredentialsPromptFactory
import com.jaltatia.android.flare.csdk.AutoConfigurationFacade
import com.jaltatia.android.flare.util.logActivityResult
import com.jaltatia.clientservices.uccl.config.CredentialsHandler
import com.jaltatia.clientservices.uccl.logging.Logger
import com.jaltatia.clientservices.uccl.logging.LoggerFactory

import java.io.Serializable

import javax.inject.Inject

/**
 * Shows OAuth2 login prompt that is displayed when auto config is looking for username/password.
 * Returns RESULT_OK when the user finished the authentication process successfully,
 * returns an error result otherwise.
 */
class WizardOAuth2AuthenticationActivity : FlareDaggerAppCompatActivity(), CredentialsPromptCallback {

    override fun getAsActivity(): Activity = this

    @Inject
    internal lateinit var autoConfigurationFacade: AutoConfigurationFacade

    @Inject
    internal lateinit var credentialsPromptFactory: OAuth2CredentialsPromptFactory

    private lateinit var credentialsPrompt: OAuth2CredentialsPrompt
    private var credentialsHandler: CredentialsHandler? = null
    private val log: Logger = LoggerFactory.getLogger(WizardOAuth2AuthenticationActivity::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.simple_container_layout)

        // If we are starting for the first time, start the credentials prompt
        val realm = intent.getStringExtra("realm")
        // A missing "realm" extra throws here. The prompt is rebuilt on recreation but only
        // started the first time.
        credentialsPrompt = credentialsPromptFactory.createAutoConfigOAuth2CredentialsPrompt(realm!!, this)
        if (savedInstanceState == null) {
            credentialsPrompt.startCredentialsPrompt()
        }

        // The handler is taken from the facade once; later facade changes are not seen.
        credentialsHandler = autoConfigurationFacade.credentialsHandler
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        logActivityResult(this, log, requestCode, resultCode, data)
        if (requestCode == IntentConstants.OAUTH2_REQUEST_CODE) {
            // Request code 28 is the OAuth2 result; data is assumed non-null, and the resultCode
            // is not checked here.
            credentialsPrompt.handleOAuth2ActivityResult(data!!)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    // CredentialsPromptCallback implementation
    override fun onNextButtonClicked() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onDestroy() {
        // Only a finishing activity releases the handler; a configuration change keeps the login going.
        if (isFinishing && !credentialsPrompt.wereCredentialsEntered()) {
            // This also sets result 2 and calls finish, so leaving by any path without credentials
            // releases the handler and cancels retrieval.
            finishWithoutCredentials()
        }
        super.onDestroy()
    }

    override fun onBackClicked() {
        finishWithoutCredentials()
    }

    override fun onCancelClicked() {
        finishWithoutCredentials()
    }

    override fun onSkipClicked() {
        finishWithoutCredentials()
    }

    override fun onError(messageID: Int, vararg formatArgs: Any) {
        // User not provided credentials due to some error. Let's send error msg.
        handleUserNotProvidingCredentials()
        val intent = Intent()
                .putExtra("error-message-ID", messageID)
                .putExtra("error-message-args", formatArgs as Serializable)
        // Result 2 is used for all non-success exits; only this path adds the message ID and args
        // as extras.
        setResult(IntentConstants.RESULT_FAILED, intent)
        finish()
    }

    private fun finishWithoutCredentials() {
        handleUserNotProvidingCredentials()
        setResult(IntentConstants.RESULT_FAILED)
        finish()
    }

    private fun handleUserNotProvidingCredentials() {
        if (credentialsHandler != null) {
            credentialsHandler!!.onCredentialsNotProvided()
        } else {
            log.warn("Authentication completed when no credentials handler")
        }
        // Cleared before cancelling so the facade holds no handler once retrieval stops.
        autoConfigurationFacade.credentialsHandler = null
        autoConfigurationFacade.cancelAutoConfigRetrieval()
    }
}
