/*
 * Configures the OAuth2 credentials prompt for the Auto-Config service. All prompting behaviour
 * comes from AASOAuth2CredentialsPrompt. This subclass only supplies the service name and the
 * top-bar error type that the base hooks ask for.
 */
package com.jaltatia.android.flare.credentials.oauth2

import com.jaltatia.android.flare.credentials.CredentialsPromptCallback
import com.jaltatia.android.flare.credentials.cache.RefreshTokenCache
import com.jaltatia.android.flare.error.base.TopbarErrorType
import com.jaltatia.android.flare.error.mgr.ErrorRaiser
import com.jaltatia.clientservices.credentials.CredentialProvider

/**
 * Passes every constructor argument unchanged, in the same order, to the base prompt.
 */
class AutoConfigOAuth2CredentialsPrompt(browserDetector: BrowserDetector,
                                        errorRaiser: ErrorRaiser,
                                        httpProxyCredentialProvider: CredentialProvider,
                                        accessTokenManager: AccessTokenManager,
                                        refreshTokenCache: RefreshTokenCache,
                                        serverRegistry: OAuth2ServerRegistry,
                                        callback: CredentialsPromptCallback,
                                        realm: String
) : AASOAuth2CredentialsPrompt(
        browserDetector,
        errorRaiser,
        httpProxyCredentialProvider,
        accessTokenManager,
        refreshTokenCache,
        serverRegistry,
        callback,
        realm) {

    /**
     * Overrides the base hook with the fixed name "Auto-Config".
     */
    override fun getServiceName() = serviceName
    private val serviceName = "Auto-Config"

    /**
     * Overrides the base hook so that errors from this prompt carry TopbarErrorType.AUTO_CONFIG.
     */
    override fun getErrorType() = errorType
    private val errorType = TopbarErrorType.AUTO_CONFIG
}
