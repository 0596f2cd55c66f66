package com.jaltatia.android.flare.credentials.oauth2

import com.jaltatia.android.flare.credentials.CredentialsPromptCallback

/**
 * A Factory interface to create and free OAuth Credentials Prompt objects
 */
interface OAuth2CredentialsPromptFactory {
    /**
     * Tells callers whether an AAS prompt can be created.
     */
    fun isAasConfigured(): Boolean

    /**
     * Create an AAS credentials prompt to obtain tokens via AAS.
     */
    fun createAASOAuth2CredentialsPrompt(credentialsPromptCallback: CredentialsPromptCallback): OAuth2CredentialsPrompt

    /**
     * Create an office 365 credentials prompt to obtain new tokens.
     */
    fun createOffice365OAuth2CredentialsPrompt(credentialsPromptCallback: CredentialsPromptCallback): OAuth2CredentialsPrompt

    /**
     * Create an Auto Config OAuth2 credentials prompt to obtain new tokens.
     */
    fun createAutoConfigOAuth2CredentialsPrompt(realm: String, credentialsPromptCallback: CredentialsPromptCallback): OAuth2CredentialsPrompt

    /**
     * Create a Zang credentials prompt to obtain new tokens.
     */
    fun createZangCredentialsPrompt(credentialsPromptCallback: CredentialsPromptCallback): OAuth2CredentialsPrompt

    /**
     * Release a Zang credentials prompt.
     */
    fun freeZangCredentialsPrompt(credentialsPrompt: OAuth2CredentialsPrompt)
}
