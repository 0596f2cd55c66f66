/*
 * Office 365 version of the OAuth2 credentials prompt, which passes EWS_OFFICE_365_SERVICE_INFO to
 * the base class. It builds an authorization request with PKCE. A single random code verifier is
 * created for each prompt instance and goes into both the authorization request and the access
 * token task, so the code exchange can be checked against the same value. After a successful
 * authorization it saves a preference flag saying EWS has been signed in with OAuth2, then hands
 * control to the base class.
 */
package com.jaltatia.android.flare.credentials.oauth2

import android.content.SharedPreferences
import android.net.Uri

import com.jaltatia.android.flare.credentials.CredentialsPromptCallback
import com.jaltatia.android.flare.error.mgr.ErrorRaiser
import com.jaltatia.android.flare.injection.DefaultSharedPreferences
import com.jaltatia.android.flare.util.NamedAsyncTask
import com.jaltatia.clientservices.credentials.CredentialProvider

import javax.inject.Inject
import javax.inject.Named

import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.CodeVerifierUtil

class Office365OAuth2CredentialsPrompt @Inject constructor(
        @DefaultSharedPreferences val preferences: SharedPreferences,
        browserDetector: BrowserDetector,
        errorRaiser: ErrorRaiser,
        httpProxyCredentialProvider: CredentialProvider,
        accessTokenManager: AccessTokenManager,
        @Named("Office365") serverInfo: OAuth2ServerInfo,
        callback: CredentialsPromptCallback,
        getAccessTokenTaskFactory: (Uri, AuthorizationClient, String?) -> NamedAsyncTask<String, Void, Runnable>
) : AbstractOAuth2CredentialsPrompt(
        browserDetector,
        errorRaiser,
        httpProxyCredentialProvider,
        accessTokenManager,
        serverInfo,
        EWS_OFFICE_365_SERVICE_INFO,
        callback,
        getAccessTokenTaskFactory) {

    /**
     * Made once per instance; a different verifier in createAuthorizationRequest and
     * createGetAccessTokenTask would make the token exchange fail.
     */
    private val codeVerifier = CodeVerifierUtil.generateRandomCodeVerifier()

    override fun createAuthorizationRequest(): AuthorizationRequest {
        // In AppAuth the second argument is the token endpoint; this request only uses the
        // authorize endpoint.
        val serviceConfiguration = AuthorizationServiceConfiguration(
                serverInfo.authorizeEndpointUri,
                Uri.parse("http://www.example.com/")
        )
        val authorizationRequestBuilder = createAuthorizationRequestBuilder(serviceConfiguration, serverInfo.redirectUri)
        return authorizationRequestBuilder
                .setScopes(serverInfo.scopes)
                .setCodeVerifier(codeVerifier)
                .build()
    }

    /**
     * Passes this prompt as the AuthorizationClient, together with the verifier sent in the
     * authorization request.
     */
    override fun createGetAccessTokenTask(callbackUri: Uri): NamedAsyncTask<String, Void, Runnable> {
        return getAccessTokenTaskFactory(callbackUri, this, codeVerifier)
    }

    /**
     * The flag is written before the base class handles success, so code running from super
     * already sees it in memory.
     */
    override fun onAuthorizationSuccess() {
        preferences.edit().run {
            putBoolean("ews_ever_signed_in_oauth2", true)
            apply()
        }
        super.onAuthorizationSuccess()
    }
}
