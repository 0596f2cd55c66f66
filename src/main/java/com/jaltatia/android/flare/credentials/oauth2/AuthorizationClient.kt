package com.jaltatia.android.flare.credentials.oauth2

import java.net.URL

/**
 * Receives the outcome of an OAuth2 authorization attempt. Exactly one of success, cancellation or
 * failure is expected to end a flow. Proxy authentication pauses the flow, and the access code and
 * response state must be kept so it can continue.
 */
interface AuthorizationClient {

    /**
     * Called when the OAuth2 authorization has been successful.
     */
    fun onAuthorizationSuccess()

    /**
     * Called when the OAuth2 authorization has been canceled.
     */
    fun onAuthorizationCancelled()

    /**
     * Called when the OAuth2 authorization has failed.
     *
     * @param errorCode OAuth2 error code describing the failure reason
     * @param errorDescription additional error description that may be used to provide more details on the reasons
     *        for the OAuth2 authorization failure
     * @param errorURI a URI identifying a human-readable web page with information about the error, used to provide
     *        the resource owner with additional information about the error
     */
    fun onAuthorizationFailure(
        errorCode: AccessTokenErrorCode,
        errorDescription: String? = null,
        errorURI: String? = null
    )

    /**
     * Called if client needs to provide proxy authentication to continue MBG associated operations.
     *
     * @param proxy URL to proxy which requested authentication
     * @param realm realm which proxy is authenticating for
     * @param accessCode the access code
     * @param responseState the state verification string from the authorization response
     */
    fun onProxyAuthenticationRequired(
        proxy: URL,
        realm: String,
        accessCode: String,
        responseState: String
    )

}
