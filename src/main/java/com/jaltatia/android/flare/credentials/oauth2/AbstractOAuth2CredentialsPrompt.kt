package com.jaltatia.android.flare.credentials.oauth2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.MotionEvent

import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting

import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.constants.IntentConstants
import com.jaltatia.android.flare.credentials.Credentials
import com.jaltatia.android.flare.credentials.CredentialsPromptCallback
import com.jaltatia.android.flare.credentials.CredentialsType
import com.jaltatia.android.flare.error.base.TopbarErrorType
import com.jaltatia.android.flare.error.mgr.ErrorRaiser
import com.jaltatia.android.flare.login.LoginResult
import com.jaltatia.android.flare.util.NamedAsyncTask
import com.jaltatia.android.flare.util.http.HttpProxyUtil
import com.jaltatia.clientservices.credentials.CredentialProvider
import com.jaltatia.clientservices.uccl.logging.Logger
import com.jaltatia.clientservices.uccl.logging.LoggerFactory

import java.net.URL
import java.util.UUID



import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues

/**
 * Base for OAuth2 prompts that open a browser through AppAuth, exchange the returned authorization
 * code for an access token in a background task, and report the outcome to the callback.
 */
abstract class AbstractOAuth2CredentialsPrompt(
    private val browserDetector: BrowserDetector,
    protected val errorRaiser: ErrorRaiser,
    protected val httpProxyCredentialProvider: CredentialProvider,
    protected val accessTokenManager: AccessTokenManager,
    protected val serverInfo: OAuth2ServerInfo,
    protected val serviceInfo: OAuth2UsingService,
    protected val callback: CredentialsPromptCallback,
    protected val getAccessTokenTaskFactory: Function3<Uri, AuthorizationClient, String?, NamedAsyncTask<String, Void, Runnable>>
) : OAuth2CredentialsPrompt,
    AuthorizationClient {

    protected val log: Logger = LoggerFactory.getLogger(javaClass)

    @VisibleForTesting
    internal var authorizationService: AuthorizationService? = null
    private var callbackUri: Uri? = null

    /**
     * My count of how many times I have tried to authenticate with proxy credentials entered
     * by user in response to proxy auth challenge.
     */
    private var proxyAuthenticationFailureCount = 0

    /**
     * Generated once per prompt instance, so every request built by this instance carries the same
     * state value.
     */
    @VisibleForTesting
    internal val state: String by lazy {
        statePrefix + UUID.randomUUID()
    }

    protected val activity: Activity by lazy {
        callback.asActivity
    }

    private val statePrefix: String
        get() = serverInfo.statePrefix

    private val clientID: String
        get() = serverInfo.clientID

    private val serverID: OAuth2ServerID
        get() = serverInfo.serverID

    protected val serverName: String
        get() = serverInfo.serverName.let { serverName ->
            if (serverName.isNotEmpty())
                serverName
            else {
                // Falls back to the authorize endpoint host when no server name is configured;
                // throws if that URI has no host.
                serverInfo.authorizeEndpointUri.host!!
            }
        }

    protected val credentialsType: CredentialsType
        get() = serviceInfo.credentialsType

    protected val errorType: TopbarErrorType
        get() = serviceInfo.errorType

    protected val serviceName: String
        get() = serviceInfo.serviceName


    override fun wereCredentialsEntered(): Boolean {
        return accessTokenManager.hasAccessToken(serverID)
    }

    override fun getCredentials(): Credentials {

        val accessToken = accessTokenManager.getAccessTokenCredential(serverID, credentialsType)

        // Throws if no access token is stored for this server, so callers should check
        // wereCredentialsEntered first.
        return accessToken!!
    }

    //
    // startCredentialsPrompt: Start a new OAuth2 login attempt by opening a web browser to authorize
    //

    override fun startCredentialsPrompt() {

        // Check whether a web browser is available on this device.
        if (!browserDetector.isAnyWebBrowserAvailable()) {
            // Both raises the top-bar error and cancels, so the callback sees a skip and cleanup
            // runs.
            raiseNoWebBrowserError()
            cancel()
            return // Nothing more to do here if there is no web browser present
        }

        // Perform any subclass-specific setup
        configureCredentialsPrompt()

        // Start a Chrome Custom Tabs session in this activity to get an access token
        // (also called an "identity token") by a third party (the identity provider).
        authorizationService = AuthorizationService(activity.applicationContext)

        // Prepare the authorization request
        val authRequest = createAuthorizationRequest()

        log.info(
            "Launching activity to get {} credentials from <{}>",
            serviceName,
            authRequest.toUri()
        )
        // authorizationService was assigned just above, so the non-null assertion holds here.
        val authIntent = authorizationService!!.getAuthorizationRequestIntent(authRequest)
        // The result comes back through the activity's onActivityResult and then
        // handleOAuth2ActivityResult.
        activity.startActivityForResult(authIntent, IntentConstants.OAUTH2_REQUEST_CODE)

        // Wait for Activity.onActivityResult to be called on this activity by the system
    }


    //
    // handleOAuth2ActivityResult: Called by prior activity with an Intent containing the results
    //

    override fun handleOAuth2ActivityResult(intent: Intent?) {

        // Both lookups return null for a null intent, so a null intent reaches
        // handleErrorResponse.
        val resp = getAuthorizationResponse(intent)
        val ex = getAuthorizationException(intent)

        // Determine whether the request completed successfully or not
        if (resp != null) {
            // AppAuth returned an AuthorizationResponse Intent
            this.callbackUri = intent!!.data!!
            // callbackUri must be set before the token task is launched, because
            // launchGetAccessTokenTask asserts it is non-null.
            this.handleAuthorizationResponse(resp)
        } else if (ex != null) {
            // AppAuth returned an AuthorizationException Intent
            handleAuthorizationException(ex)
        } else {
            // AppAuth returned neither an AuthorizationResponse nor an AuthorizationException Intent
            handleErrorResponse(intent)
        }
    }

    /**
     * Handle the response from the OAuth2 server where the response intent returned by the server
     * has neither an AuthorizationResponse nor an AuthorizationException.
     * @param intent the response from the OAuth2 server.
     */
    private fun handleErrorResponse(intent: Intent?) {

        if (intent == null) {
            log.error("AppAuth returned null Intent")
        } else {
            log.error("Unable to get response from {}", intent)
        }

        // Report this error
        callback.onError(R.string.general_login_error_message)
    }

    //
    // OAuth2 activity result event implementation overrides of AuthorizationClient
    //

    override fun onAuthorizationSuccess() {

        // Call back to the activity that created this prompt so that it
        // can handle the login completion
        callback.onNextButtonClicked()

        // Clean up AppAuth lifecycle resources
        cleanup()

        // Every terminal outcome resets the proxy retry counter so the next attempt starts from
        // zero.
        proxyAuthenticationFailureCount = 0
    }

    override fun onAuthorizationCancelled() {
        log.debug("User cancelled {} auth", serviceName)
        cancel()

        proxyAuthenticationFailureCount = 0
    }

    override fun onAuthorizationFailure(errorCode: AccessTokenErrorCode, errorDescription: String?, errorURI: String?) {

        logAuthorizationFailure(errorCode, errorDescription, errorURI)
        raiseLoginError(errorCode)
        reportErrorToCallback(errorCode)

        // Clean up AppAuth lifecycle resources
        cleanup()

        proxyAuthenticationFailureCount = 0
    }

    override fun onProxyAuthenticationRequired(url: URL, realm: String, accessCode: String, responseState: String) {

        // The counter is passed before it is incremented, so the first challenge reports 0
        // failures; the second lambda resets the counter.
        HttpProxyUtil.requestProxyCredentialsAndRetry(
            httpProxyCredentialProvider,
            url, realm, proxyAuthenticationFailureCount++,
            {
                // Retries the code exchange with the same code and state once proxy credentials
                // are supplied.
                launchGetAccessTokenTask(accessCode, responseState)
            },
            {
                proxyAuthenticationFailureCount = 0
            })
    }

    //
    // Private implementation methods
    //

    /**
     * Handle a successful authorization response by exchanging the authorization code
     * for an access token.
     *
     * @param resp the AuthorizationResponse from the authorization server
     */
    private fun handleAuthorizationResponse(resp: AuthorizationResponse) {
        log.debug("{} authentication in web browser succeeded", serviceName)

        if (resp.authorizationCode != null) {
            // This expression has no effect; the assertions below throw if the code or state is
            // missing.
            resp.state
        }

        // Perform the API query to get the definitive access token using the auth code
        launchGetAccessTokenTask(resp.authorizationCode!!, resp.state!!)
    }


    /**
     * Handle an Authorization exception if the session was interrupted or cancelled.
     *
     * @param ex the exception returned by AppAuth
     */
    private fun handleAuthorizationException(ex: AuthorizationException) {

        logAuthorizationException(ex)

        // Compared by equality against AppAuth's predefined cancel error; any other exception is
        // reported as a general login error.
        if (ex == AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW) {
            // User cancel might result from the user hitting the back button, and it
            // might be convenient or inconvenient to cancel the auth attempt entirely.
            // This wrapper cancels the auth attempt when auth flow is cancelled.
            onUserCancelledAuthFlow()
            // A user-cancelled flow is treated as a skip rather than an error.
            callback.onSkipClicked()
        } else {
            // Report this error back to the UI
            callback.onError(R.string.general_login_error_message)
        }

        // Clean up AppAuth lifecycle resources
        cleanup()
    }

    override fun cancel() {
        // Nothing to do during login flow, just notify callback that we
        // cancelled the login.
        callback.onSkipClicked()

        // Clean up AppAuth lifecycle resources
        cleanup()
    }

    /**
     * Perform any cleanup logic associated with this prompt.
     */
    protected open fun cleanup() {
        if (authorizationService != null) {
            try {
                // Only disposes; the field keeps the reference, so a later cleanup disposes it
                // again.
                authorizationService!!.dispose()
            } catch (e1: IllegalArgumentException) {
                // There can be no registered receiver, so catch the exception and
                // warn log it rather than crash the app
                log.warn("Failed to unbind service: {}", e1.message)
            }

        }
    }

    protected open fun onUserCancelledAuthFlow() {

    }

    protected fun logAuthorizationException(exception: AuthorizationException) {

        // Build a log message with all we know
        val msg = StringBuilder(256)
        // Example output: "<service> authentication with host failed: <type> 1 invalid_request
        // "text" <uri>".
        appendCommonFailureBeginning(msg, getOAuthErrorTypeString(exception.type)).append(' ')
            .append(exception.code)
        if (exception.error != null) msg.append(' ').append(exception.error)
        if (exception.errorDescription != null) msg.append(" \"").append(exception.errorDescription).append('"')
        if (exception.errorUri != null) msg.append(" <").append(exception.errorUri).append('>')

        // Do the logging
        log.warn(msg.toString())
    }

    protected fun logAuthorizationFailure(errorCode: AccessTokenErrorCode, errorDescription: String?, errorURI: String?) {

        // Build a log message with all we know
        val msg = StringBuilder(256)
        appendCommonFailureBeginning(msg, errorCode)
        if (errorDescription != null) msg.append(' ').append(errorDescription)
        if (errorURI != null) msg.append(' ').append(errorURI)

        // Do the logging
        log.warn(msg.toString())
    }

    internal abstract fun createAuthorizationRequest(): AuthorizationRequest

    protected fun createAuthorizationRequestBuilder(
        serviceConfig: AuthorizationServiceConfiguration,
        redirectURI: Uri
    ): AuthorizationRequest.Builder {

        // Always asks for an authorization code and attaches this prompt's fixed state.
        return AuthorizationRequest.Builder(
            serviceConfig,
            clientID,
            ResponseTypeValues.CODE,
            redirectURI
        ).setState(state)
    }

    protected open fun configureCredentialsPrompt() {

    }

    private fun launchGetAccessTokenTask(authorizationCode: String, state: String) {
        // Throws if no authorization response has set callbackUri yet.
        createGetAccessTokenTask(callbackUri!!).execute(authorizationCode, state)
    }

    protected open fun createGetAccessTokenTask(callbackUri: Uri): NamedAsyncTask<String, Void, Runnable> {
        // Passes null as the third factory argument.
        return getAccessTokenTaskFactory(callbackUri, this, null)
    }

    protected open fun raiseNoWebBrowserError() {
        errorRaiser.raiseLoginError(
            errorType, LoginResult.GENERAL_ERROR, R.string.oauth2_no_web_browser,
            serverName
        )
    }

    protected open fun raiseLoginError(errorCode: AccessTokenErrorCode) {
        errorRaiser.raiseLoginError(
            errorType, getErrorLoginResult(errorCode), getErrorMessageID(
                errorCode
            ), serverName
        )
    }

    private fun reportErrorToCallback(errorCode: AccessTokenErrorCode) {
        callback.onError(getErrorMessageID(errorCode), serverName)
    }

    private fun getErrorLoginResult(errorCode: AccessTokenErrorCode): LoginResult {
        return when (errorCode) {
            // Only TLS handshake failures map to a connect error; all others are general errors.
            AccessTokenErrorCode.TLS_HANDSHAKE_FAILURE -> LoginResult.CANNOT_CONNECT
            else -> LoginResult.GENERAL_ERROR
        }
    }

    /**
     * Return the ID of the string resource to be used as a message that user
     * should see for the passed server error code.
     */
    @StringRes
    private fun getErrorMessageID(errorCode: AccessTokenErrorCode): Int {
        return when (errorCode) {
            AccessTokenErrorCode.TLS_HANDSHAKE_FAILURE -> R.string.topbar_error_oauth2_cannot_connect
            else -> R.string.topbar_error_oauth2_general
        }
    }

    @StringRes
    protected open fun messageForError(errorCode: AccessTokenErrorCode) = R.string.general_login_error_message

    /**
     * Append the first common portion of all authentication failure messages to the passed string.
     * Nothing here is security-sensitive data.
     * @param msg to which the beginning should be appended
     * @param errorCode the failure code or error type to append
     * @return the passed StringBuilder just in case it is helpful
     */
    private fun appendCommonFailureBeginning(msg: StringBuilder, errorCode: Any): StringBuilder {
        return msg.append(serviceInfo.serviceName).append(" authentication").append(" with ")
            .append(serverInfo.authorizeEndpointUri.host).append(" failed: ").append(errorCode)
    }


    /*
     * Touch events are not consumed by this prompt
     */
    override fun dispatchTouchEvent(event: MotionEvent) = false
}
