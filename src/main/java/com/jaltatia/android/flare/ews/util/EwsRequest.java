/*
 * Sends one SOAP request to an Exchange Web Services URL and turns the outcome into a LoginResult
 * that subclasses read afterwards. createConnection first stores the URL and fetches a credential
 * for it from the synchronous verifier. It then asks the subclass for the SOAP body and sends it
 * through the transport. handleResponse either hands back the body stream on 200 or classifies the
 * status code, while handleException classifies thrown errors, taking network state into account.
 * requestResult, ewsURL, redirectURL and responseBody are per-instance state overwritten by each
 * call, so one instance should run one request at a time and read getRequestResultValue or
 * getRedirectURL only after the call returns.
 */
package com.jaltatia.android.flare.ews.util;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.credentials.CredentialsUnavailableException;
import com.jaltatia.android.flare.credentials.SynchronousCredentialChallengeVerifier;
import com.jaltatia.android.flare.ews.model.EwsCredentials;
import com.jaltatia.android.flare.ews.model.EwsCredentialsKt;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.util.http.AuthenticationKt;
import com.jaltatia.android.flare.util.http.HttpFlightRecorderKt;
import com.jaltatia.android.flare.util.http.HttpProxyUtil;
import com.jaltatia.clientservices.credentials.UserCredential;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.SSLKeyException;
import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.StreamResetException;

/**
 * This class is responsible for creating a connection to EWS server for all EWS requests
 */
public abstract class EwsRequest {
    /**
     * Milliseconds (45 s). The one-argument createConnection uses it both for the credential
     * lookup and for the HTTP request.
     */
    static final int DEFAULT_READ_TIMEOUT = 45000;
    /**
     * HttpURLConnection has no constants for 307 and 308, so these two are declared here for the
     * redirect cases in handleErrorResponse.
     */
    static final int HTTP_TEMP_REDIRECT = 307;
    static final int HTTP_PERM_REDIRECT = 308;

    /**
     * Keyed on the runtime class, so log lines name the concrete subclass rather than EwsRequest.
     */
    protected final Logger log = LoggerFactory.getLogger(getClass());

    /**
     * Starts as NULL and is set only on failure paths. A 200 response leaves whatever value a
     * previous call stored.
     */
    private LoginResult requestResult = LoginResult.NULL;
    private URL ewsURL;
    /**
     * Set only when a redirect response carries a parseable Location header and never cleared, so
     * later calls still report an earlier redirect.
     */
    private URL redirectURL;
    /**
     * Kept after handleResponse returns so that closeOkHttpClientConnection can release the body
     * once its stream has been read.
     */
    private ResponseBody responseBody;

    private final EwsHttpTransport ewsHttpTransport;
    private final NetworkStatusReceiver networkStatusReceiver;
    protected final SharedPreferences preferences;
    protected final SynchronousCredentialChallengeVerifier credentialChallengeVerifier;
    /**
     * Public and mutable; handleUnauthorizedResponse checks it for null before use.
     */
    public CredentialsManager credentialsManager;

    protected EwsRequest(SharedPreferences preferences,
                         EwsHttpTransport ewsHttpTransport,
                         NetworkStatusReceiver networkStatusReceiver,
                         SynchronousCredentialChallengeVerifier credentialChallengeVerifier,
                         CredentialsManager credentialsManager
    ) {
        this.preferences = preferences;
        this.ewsHttpTransport = ewsHttpTransport;
        this.networkStatusReceiver = networkStatusReceiver;
        this.credentialChallengeVerifier = credentialChallengeVerifier;
        this.credentialsManager = credentialsManager;
    }

    /**
     * Create a connection using default timeout. Returns null if fail to create a connection.
     *
     * @param ewsURL  the URL used to make a connection
     * @return the EWS connection or null in the case of failure
     */
    protected InputStream createConnection(URL ewsURL) {
        return createConnection(ewsURL, DEFAULT_READ_TIMEOUT);
    }

    /**
     * Create a connection that return an inputstream of ews server response, or null in the case of failure
     *
     * @param ewsURL  the URL used to make a connection
     * @param timeout the timeout value used for the credential lookup and the request
     * @return the EWS connection or null in the case of failure
     */
    protected InputStream createConnection(URL ewsURL, int timeout) {
        // Must be set before getEwsCredentials, which uses it as the lookup key, and before any
        // logging that prints it.
        this.ewsURL = ewsURL;
        try {
            // Throws CredentialsUnavailableException when the verifier returns no credential. That
            // path sets NO_VALID_CREDENTIALS without cancelling the challenge or closing a body.
            EwsCredentials ewsCredentials = getEwsCredentials(timeout);
            String soapRequest = getSoapRequest(ewsCredentials);
            log.debug("EWS sending request to <{}>: {}", ewsURL, soapRequest);

            // Non-null only for a 200 response; every other status records a result in
            // requestResult and yields null.
            return handleResponse(ewsHttpTransport.getHttpResponse(ewsURL, soapRequest, ewsCredentials, timeout));
        } catch (CredentialsUnavailableException e) {
            requestResult = LoginResult.NO_VALID_CREDENTIALS;
        } catch (IOException | IllegalArgumentException e) {
            handleCreateConnectionException(e);
        }
        // Every failure path ends here; callers tell the causes apart through
        // getRequestResultValue.
        return null;
    }

    /**
     * Looks up the credential by the full URL string, using the same timeout as the request, then
     * merges it with stored preferences into EwsCredentials.
     */
    private EwsCredentials getEwsCredentials(int timeout) {
        UserCredential credentials = credentialChallengeVerifier.getCredential(ewsURL.toString(),timeout);
        if (credentials == null) {
            log.warn("Unable to retrieve UserCredential for EWS");
            throw new CredentialsUnavailableException();
        }
        return EwsCredentialsKt.createEwsCredentials(credentials, preferences);
    }

    private void handleCreateConnectionException(Exception e) {
        // The pending challenge is cancelled first so the verifier is not left waiting. Then any
        // body from an earlier response is released, and only then is the exception mapped to a
        // result.
        credentialChallengeVerifier.cancelCredentialChallenge();
        closeOkHttpClientConnection();
        handleException(e, "connection");
    }

    /**
     * Get SOAP request for EWS
     * This method must be overridden by each subclass to make a SOAP request supported by EWS
     *
     * @param username EWS server usernamen
     * @return SOAP request in Xml format
     */
    protected abstract String getSoapRequest(String username);

    private String getSoapRequest(EwsCredentials ewsCredentials) {
        // Subclasses see only the username. The rest of the credential travels to the transport
        // separately.
        return getSoapRequest(ewsCredentials.getUsername());
    }

    /**
     * Send the request and read the response into a string
     *
     * @param ewsURL the EWS server URL used to make a connection
     * @return a string that contains Xml data returned by EWS server. Return null if the request failed
     */
    protected String sendRequestAndReadResponse(URL ewsURL) {
        // Null on any failure; readStream passes the null through.
        InputStream is = createConnection(ewsURL);
        String response = readStream(is);
        // Runs after readStream has already closed the stream, to release the underlying response
        // body as well.
        closeOkHttpClientConnection();
        return response;
    }

    private InputStream handleResponse(Response response) {
        // Stored before the status check so the body can be closed later whichever branch is
        // taken.
        responseBody = response.body();
        // Only exactly 200 counts as success. Any other 2xx code, such as 204, falls to the
        // default case of handleErrorResponse and becomes CANNOT_CONNECT.
        if (response.code() == HttpURLConnection.HTTP_OK) {
            credentialChallengeVerifier.markCredentialAsAccepted();
            return (responseBody != null) ? responseBody.byteStream() : null;
        }
        handleErrorResponse(response);
        // updateCredentialsState decides from the requestResult field that handleErrorResponse
        // just set.
        updateCredentialsState(requestResult);
        return null;
    }

    /**
     * Examples: 302 with a valid Location gives CANNOT_CONNECT plus a redirectURL; 407 gives
     * PROXY_AUTHENTICATION_REQUIRED; 456 gives LOGIN_FAILED_USER_IS_DISABLED; 503 gives
     * CANNOT_CONNECT and logs the error body.
     */
    private void handleErrorResponse(Response response) {
        switch (response.code()) {
            case HttpURLConnection.HTTP_MOVED_PERM:
                log.debug("EWS request: Response code is 301 Moved Permanently");
                handleRedirectResponse(response);
                break;
            case HttpURLConnection.HTTP_MOVED_TEMP:
                log.debug("EWS request: Response code is 302 Moved Temporarily");
                handleRedirectResponse(response);
                break;
            case HTTP_TEMP_REDIRECT:
                log.debug("EWS request: Response code is 307 Temporary Redirect");
                handleRedirectResponse(response);
                break;
            case HTTP_PERM_REDIRECT:
                log.debug("EWS request: Response code is 308 Permanent Redirect");
                handleRedirectResponse(response);
                break;
            case HttpURLConnection.HTTP_UNAUTHORIZED:
            // 457 follows exactly the same path as 401.
            case 457:
                handleUnauthorizedResponse(response);
                break;
            case HttpURLConnection.HTTP_PROXY_AUTH:
                log.debug("EWS request: Response code is 407");
                requestResult = LoginResult.PROXY_AUTHENTICATION_REQUIRED;
                break;
            case 456:
                log.debug("EWS request: Response code is 456");
                requestResult = LoginResult.LOGIN_FAILED_USER_IS_DISABLED;
                break;
            default:
                HttpFlightRecorderKt.logHttpTransaction(log, response);
                requestResult = LoginResult.CANNOT_CONNECT;
                // The error body is read only so it can be logged. readStream closes it, and an
                // IOException while reading goes through handleException, which replaces
                // CANNOT_CONNECT.
                InputStream eis = (responseBody == null) ? null : responseBody.byteStream();
                log.warn("EWS request <{}> failed: {} {} {}", ewsURL, response.code(), response.message(), getErrorResponse(eis));
        }
    }

    /**
     * Expired token is checked first and also notifies credentialsManager. After that, an
     * authentication failure gives WRONG_CREDENTIALS, and any other 401/457 gives
     * INTERNAL_SERVER_ERROR.
     */
    private void handleUnauthorizedResponse(Response response) {
        log.warn("EWS couldn't send request <{}> failed: {} WWW-Authenticate headers {}", ewsURL, response.code(), AuthenticationKt.getAuthenticateHeaders(response));
        if (ExchangeHttpKt.hasExpiredToken(response)) {
            requestResult = LoginResult.TOKEN_HAS_EXPIRED;
            if (credentialsManager != null) {
                credentialsManager.handleTokenExpired();
            }
            // Returning here keeps an expired-token response from also being classified as
            // WRONG_CREDENTIALS.
            return;
        }
        if (isAuthenticationFailure(response)) {
            requestResult = LoginResult.WRONG_CREDENTIALS;
            log.error("EWS wrong credential error {} {}", response.code(), response.message());
        } else {
            HttpFlightRecorderKt.logHttpTransaction(log, response);
            log.error("EWS INTERNAL_SERVER_ERROR :{} {}", response.code(), response.message());
            requestResult = LoginResult.INTERNAL_SERVER_ERROR;
        }
    }

    /**
     * Protected so a subclass can change which 401/457 responses count as bad credentials.
     */
    protected boolean isAuthenticationFailure(Response response) {
        return ExchangeHttpKt.isAuthenticationFailure(response);
    }

    /**
     * Only WRONG_CREDENTIALS marks the credential as rejected. Every other error result cancels
     * the pending challenge instead.
     */
    protected void updateCredentialsState(LoginResult requestResult) {
        if (this.requestResult == LoginResult.WRONG_CREDENTIALS) {
            credentialChallengeVerifier.markCredentialAsNotAccepted();
        } else {
            credentialChallengeVerifier.cancelCredentialChallenge();
        }
    }

    private void handleRedirectResponse(Response response) {
        // A redirect is reported as a failure; the caller must check getRedirectURL to decide
        // whether to follow it.
        requestResult = LoginResult.CANNOT_CONNECT;
        String urlString = response.headers().get("Location");
        try {
            // If Location is malformed, redirectURL keeps its previous value and the bad string is
            // only logged.
            redirectURL = new URL(urlString);
            log.debug("EWS request <{}> redirected to <{}>", ewsURL, redirectURL);
        } catch (MalformedURLException e) {
            log.warn("EWS request <{}> failed: {}, Redirect location <{}>", ewsURL, response.code(), urlString);
        }
    }

    protected LoginResult getRequestResultValue() {
        return requestResult;
    }

    protected URL getRedirectURL() {
        return redirectURL;
    }

    /**
     * If the device reports no network, every exception becomes NO_NETWORK. Otherwise the
     * exception is matched in order: certificate errors, unknown host, proxy authentication,
     * HTTP/2 reset requiring HTTP/1.1, and anything else gives CANNOT_CONNECT. The method argument
     * only labels the log line.
     */
    protected void handleException(Exception e, String method) {
        //Check for the no network condition
        if (networkStatusReceiver.isConnected()) {
            if (e instanceof SSLPeerUnverifiedException || e instanceof SSLKeyException) {
                requestResult = LoginResult.INVALID_CERT_ERROR;
                log.warn("EWS {} <{}> failed: {}", method, ewsURL, e.getMessage());
            } else if (e instanceof UnknownHostException) {
                requestResult = LoginResult.CANNOT_CONNECT;
                log.warn("EWS {} <{}> failed: {}", method, ewsURL, e.getMessage());
            } else if (HttpProxyUtil.isProxyAuthenticationRequiredException(e)) {
                requestResult = LoginResult.PROXY_AUTHENTICATION_REQUIRED;
                log.warn("EWS {} <{}> failed: {}", method, ewsURL, e.getMessage());
            } else if (isHttp11RequiredException(e)) {
                requestResult = LoginResult.HTTP_1_1_REQUIRED;
                log.warn("EWS {} <{}> failed: {}", method, ewsURL, e.getMessage());
            } else {
                requestResult = LoginResult.CANNOT_CONNECT;
                log.warn("EWS {} <{}> failed: {}", method, ewsURL, e.getMessage());
            }
        } else {
            requestResult = LoginResult.NO_NETWORK;
            log.warn("EWS {} <{}> failed, no network connection: {}", method, ewsURL, e.getMessage());
        }
    }

    /**
     * Returns null for a null stream or a read error, and closes the stream in every case.
     */
    private String readStream(InputStream is) {
        if (is == null) {
            return null;
        }

        try {
            StringBuilder stringBuilder = new StringBuilder(1024);
            readFromStreamIntoStringBuilder(is, stringBuilder);
            String response = stringBuilder.toString();
            // Drops a leading byte-order mark (U+FEFF) so the returned text begins at the XML
            // itself.
            return response.startsWith("\uFEFF") ? response.substring(1) : response;
        } catch (IOException e) {
            handleException(e, "readStream");
            return null;
        } finally {
            closeQuietly(is);
        }
    }

    /**
     * Decodes UTF-8 in chunks of up to 1024 chars until read returns -1. Each chunk is appended
     * before the next read reuses the buffer from offset 0.
     */
    private static void readFromStreamIntoStringBuilder(InputStream inputStream, StringBuilder stringBuilder) throws IOException {
        try (Reader inputStreamReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            int streamReadSize = 1024;
            int streamReadOffset = 0;
            char[] bufferForDataFromInputStream = new char[streamReadSize];
            int charsRead;

            while ((charsRead = inputStreamReader.read(bufferForDataFromInputStream, streamReadOffset, streamReadSize)) >= 0) {
                stringBuilder.append(bufferForDataFromInputStream, streamReadOffset, charsRead);
            }
        }
    }

    /**
     * Swallows IOException from close so cleanup in a finally block cannot replace the method's
     * result.
     */
    protected static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }

    protected void closeOkHttpClientConnection() {
        // No-op when no response has been received yet, for example after a credential or
        // connection failure.
        if(responseBody != null) {
            responseBody.close();
        }
    }

    /**
     * Used only to put the error body into a log message.
     */
    private String getErrorResponse(InputStream is) {
        return (is == null) ? null : readStream(is);
    }

    /**
     * True only for an OkHttp HTTP/2 stream reset whose error code is HTTP_1_1_REQUIRED;
     * handleException maps it to LoginResult.HTTP_1_1_REQUIRED.
     */
    private boolean isHttp11RequiredException(Exception e) {
        return e instanceof StreamResetException &&
            ((StreamResetException) e).errorCode.equals(ErrorCode.HTTP_1_1_REQUIRED);
    }

}
