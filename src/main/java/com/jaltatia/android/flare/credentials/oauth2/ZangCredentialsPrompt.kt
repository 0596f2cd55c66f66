package com.jaltatia.android.flare.credentials.oauth2

import android.content.SharedPreferences
import android.net.Uri
import android.text.TextUtils
import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.credentials.CredentialsPromptCallback
import com.jaltatia.android.flare.error.mgr.ErrorRaiser
import com.jaltatia.android.flare.injection.DefaultSharedPreferences
import com.jaltatia.android.flare.uri.UriUtil
import com.jaltatia.android.flare.util.NamedAsyncTask
import com.jaltatia.android.flare.util.PreferencesUtil
import com.jaltatia.android.flare.util.getString
import com.jaltatia.android.flare.zang.ADDITIONAL_PARAMETERS
import com.jaltatia.android.flare.zang.getZangAccountServer
import com.jaltatia.clientservices.credentials.CredentialProvider
import com.jaltatia.clientservices.uccl.prefs.UCCLPreferenceKeys
import javax.inject.Inject
import javax.inject.Named
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationServiceConfiguration

/** The format of the authorization endpoint for users who have a Zang account */
private const val HAS_ZANG_ACCOUNT_LOGIN_ENDPOINT_FORMAT =
    "https://%s/account/logout?product_name=equinoxcloudclient&next=/oauth2/authorize"

/** The format of the authorization endpoint for users who dont have a Zang account */
private const val NO_ZANG_ACCOUNT_LOGIN_ENDPOINT_FORMAT =
    "https://%s/account/logout?next=/oauth2/authorize"

/**
 *
 * Implements the OAuth2 authorization flow for Zang
 *
 * @param preferences The default shared preferences
 * @param credentialsPromptFactory The factory used to free this prompt on cleanup
 */
class ZangCredentialsPrompt @Inject constructor(
        @param:DefaultSharedPreferences private val preferences: SharedPreferences,
        browserDetector: BrowserDetector,
        errorRaiser: ErrorRaiser,
        @param:Named("HTTP Proxy")
        httpProxyCredentialProvider: CredentialProvider,
        accessTokenManager: AccessTokenManager,
        private val credentialsPromptFactory: OAuth2CredentialsPromptFactory,
        @param:Named("Zang")
        serverInfo: OAuth2ServerInfo,
        callback: CredentialsPromptCallback,
        getAccessTokenTaskFactory: Function3<Uri,
                                             AuthorizationClient,
                                             String?,
                                             NamedAsyncTask<String, Void, Runnable>>) :
        AbstractOAuth2CredentialsPrompt(browserDetector,
                                        errorRaiser,
                                        httpProxyCredentialProvider,
                                        accessTokenManager,
                                        serverInfo,
                                        ZANG_SERVICE_INFO,
                                        callback,
                                        getAccessTokenTaskFactory) {

    /**********************************************************************************************
     *  Data loaded on construction                                                               *
     **********************************************************************************************/

    /** The Zang account server host name */
    private val hostname = getZangAccountServer(preferences)

    /**********************************************************************************************
     *  Overrides of base OAuth2 Service flow abstract methods                                    *
     **********************************************************************************************/

    override fun onAuthorizationSuccess() {
        // Logs before the base class runs its success handling.
        log.debug("Obtained token from {}", hostname)
        super.onAuthorizationSuccess()
    }

    override fun onUserCancelledAuthFlow() {
        // Records the cancellation in preferences so that it persists beyond this prompt.
        PreferencesUtil.setUserCancelledZangAuthFlow(preferences, true)
    }

    override fun cleanup() {
        // Base cleanup runs first, then the factory drops this prompt, so it is not freed while
        // still cleaning up.
        super.cleanup()

        credentialsPromptFactory.freeZangCredentialsPrompt(this)
    }

    override fun messageForError(errorCode: AccessTokenErrorCode) =
        when (errorCode) {
            // Only a TLS handshake failure gets the cannot-connect message; every other code gets
            // the general Zang error.
            AccessTokenErrorCode.TLS_HANDSHAKE_FAILURE -> R.string.topbar_error_zang_cannot_connect
            else -> R.string.topbar_error_zang_general
        }

    /**********************************************************************************************
     *  Overrides of AuthorizationService-specific OAuth2 Service flow methods                    *
     **********************************************************************************************/

    override fun createAuthorizationRequest(): AuthorizationRequest {
        val lastAuthUsedEmail = preferences.getString(UCCLPreferenceKeys.KEY_LAST_AUTO_CONFIG_EMAIL.key)
        return when {
            // A missing or empty stored e-mail both fall back to the request without a username
            // hint.
            TextUtils.isEmpty(lastAuthUsedEmail) -> createAuthorizationRequestWithoutEmail()
            else                                 -> createAuthorizationRequestWithEmail(lastAuthUsedEmail)
        }
    }

    /** Creates an authorization request for the case in which no e-mail address is known */
    private fun createAuthorizationRequestWithoutEmail(): AuthorizationRequest {
        // The token endpoint here is a placeholder; only the authorization endpoint built from the
        // account host is used in this request.
        val noopConfiguration = AuthorizationServiceConfiguration(getZangLoginEndpointUri(""),
                                                                  Uri.parse("http://www.example.com/"))

        // Unlike the e-mail case, scopes and additional parameters are also set on the request
        // builder.
        return createAuthorizationRequestBuilder(noopConfiguration, serverInfo.redirectUri)
            .setScopes(serverInfo.scopes)
            .setAdditionalParameters(ADDITIONAL_PARAMETERS)
            .build()
    }

    /** Creates an authorization request for the case in which the last auto-configuration e-mail is known */
    private fun createAuthorizationRequestWithEmail(email: String): AuthorizationRequest {
        val noopConfiguration = AuthorizationServiceConfiguration(getZangLoginEndpointUri(email),
                                                                  Uri.parse("http://www.example.com/"))

        return createAuthorizationRequestBuilder(noopConfiguration, serverInfo.redirectUri)
            .build()
    }

    /**
     * Provides the URI leading to the authentication and authorization endpoint
     * for the user
     *
     * @param cliPreAuthenticateHint The user's email address, or an empty string
     *                               if it is not known
     *
     * @return The URI leading to the endpoint the user needs to reach
     */
    private fun getZangLoginEndpointUri(cliPreAuthenticateHint: String): Uri {
        val hasZangAccount = PreferencesUtil.doesUserHaveZangAccount(preferences)
        val format = if (hasZangAccount) HAS_ZANG_ACCOUNT_LOGIN_ENDPOINT_FORMAT
                     else                NO_ZANG_ACCOUNT_LOGIN_ENDPOINT_FORMAT

        // The host name fills the single %s in the chosen format, giving the logout URL whose next
        // parameter leads to the authorize path.
        val base = String.format(format, hostname)
        // The authorize parameters are appended already URL-encoded, so they stay inside the value
        // of the next parameter instead of becoming parameters of the logout URL.
        val uri = base + getEncodedAuthorizeParameters(hasZangAccount, cliPreAuthenticateHint)

        return Uri.parse(uri)
    }

    /**********************************************************************************************
     *  Helpers                                                                                   *
     **********************************************************************************************/

    /**
     * Returns the encoded parameters used in the `authorize_uri`
     * @param hasZangAccount Whether the user has a Zang account
     * @param cliPreAuthenticateHint The user's email address, or an empty string
     *                               if it is not known
     * @return The URL-encoded authorization parameters
     */
    private fun getEncodedAuthorizeParameters(hasZangAccount: Boolean, cliPreAuthenticateHint: String): String {
        val builder = StringBuilder(512)
        // State comes from the base prompt and lets the redirect be matched to this request.
        builder.append("?response_type=code").append("&client_id=").append(serverInfo.clientID).append("&state=").append(state).append("&redirect_uri=").append(serverInfo.redirectUri).append("&scope=")

        var first = true
        // Throws if scopes is null; scopes are joined with single spaces, for example "a b c" with
        // no leading or trailing space.
        for (scope in serverInfo.scopes!!) {
            if (first) {
                first = false
            } else {
                builder.append(' ')
            }
            builder.append(scope)
        }

        // Copied into a new map so that adding product_name never changes the shared
        // ADDITIONAL_PARAMETERS.
        val additionalParameters = HashMap(ADDITIONAL_PARAMETERS)
        if (hasZangAccount) {
            // Matches the product_name already present in the logout part of the account format,
            // so both levels carry it.
            additionalParameters["product_name"] = "equinoxcloudclient"
        }
        if (!additionalParameters.isEmpty()) {
            for ((key, value) in additionalParameters) {
                builder.append('&').append(key).append('=').append(value)
            }
        }

        // An empty hint adds no username parameter, so the login page asks for the address itself.
        if (cliPreAuthenticateHint.isNotEmpty()) {
            builder.append("&username=").append(cliPreAuthenticateHint)
        }

        // Encoding the whole string also escapes the ? & and = separators, which is why it must be
        // appended after the format's next= and never parsed as separate query parameters.
        return UriUtil.urlEncode(builder.toString())
    }
}
