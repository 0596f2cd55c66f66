package com.jaltatia.android.flare.credentials.oauth2

import android.content.Intent
import com.jaltatia.android.flare.login.wizard.credentials.CredentialsPrompt

/**
 * Each prompt is started with startCredentialsPrompt, receives its OAuth2 activity result through
 * handleOAuth2ActivityResult, and can be stopped with cancel.
 */
interface OAuth2CredentialsPrompt : CredentialsPrompt {
    // Handle an OAuth2 activity result
    fun handleOAuth2ActivityResult(data: Intent?)

    // Start the prompt processing
    fun startCredentialsPrompt()

    // Cancel prompt processing
    fun cancel()
}
