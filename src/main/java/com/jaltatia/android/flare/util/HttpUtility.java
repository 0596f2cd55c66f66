package com.jaltatia.android.flare.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.clientservices.provider.certificate.CertificateValidationException;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.clientservices.uccl.tls.OkHttpClientBuilderProvider;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Utility class for making HTTP requests.
 * <p>To use this, inject an HttpUtility instance as a dependency and then call {@link #getHttpRequest} or
 * {@link #postHttpRequest} as appropriate to communicate with an HTTP endpoint. This class
 * handles the proxy authentication challenges that occur using the default proxy using the approach described in
 * {@link HttpProxyUtil}.
 *
 */
public class HttpUtility {
    @Inject protected OkHttpClientBuilderProvider okHttpClientBuilderProvider;
    @Inject protected CredentialsManager credentialsManager;

    private final Logger log = LoggerFactory.getLogger(HttpUtility.class);

    private static final MediaType URLENCODED_MEDIA_TYPE =
            MediaType.parse("application/x-www-form-urlencoded");

    private static final int CONNECTION_TIMEOUT = 10; // 10 seconds
    private static final int READ_TIMEOUT = 15; // 15 seconds

    /**
     * Constant false, so request URLs and response bodies, including any token-bearing content, are
     * not logged.
     */
    private static final boolean DEBUG_HTTP = false;

    /**
     * Creates a new HttpUtility.
     */
    @Inject
    public HttpUtility() {}

    /**
     * Performs an HTTP GET operation on the specified URL. Handles proxy authentication challenges that occur
     * using the default proxy using the approach described in {@link HttpProxyUtil}.
     *
     * @param url (required) the request URL
     * @return the HTTP response body
     * @throws IOException on connection failure
     */
    @NonNull
    public String getHttpRequest(@NonNull URL url) throws IOException {
        return getHttpRequestInternal(url, null);
    }

    /**
     * Performs an HTTP GET operation on the specified URL with the provided OAuth 2.0 token acquired for the
     * requested scope. Handles proxy authentication challenges that occur using the default proxy using the
     * approach described in {@link HttpProxyUtil}.
     *
     * @param url (required) the request URL
     * @param oauthToken (required) the OAuth 2.0 token retrieved from the oAuth server
     * @return the HTTP response body
     * @throws IOException on connection failure
     */
    @NonNull
    public String getHttpRequest(@NonNull URL url, @NonNull String oauthToken) throws IOException {
        return getHttpRequestInternal(url, oauthToken);
    }

    /**
     * Performs an HTTP GET operation on the specified URL and returns the response body. Handles proxy authentication
     * challenges that occur using the default proxy using the approach described in {@link HttpProxyUtil}.
     *
     * @param url (required) the request URL
     * @return the HTTP response body
     * @throws IOException on connection failure
     */
    @NonNull
    private String getHttpRequestInternal(@NonNull URL url, @Nullable String oauthToken) throws IOException {
        if (DEBUG_HTTP) {
            log.debug("HTTP GET <{}>", url);
        }
        Request.Builder requestBuilder = new Request.Builder().url(url);
        // A null token sends no Authorization header; a non-null token is sent as a Bearer token.
        if (oauthToken != null) {
            requestBuilder.header("Authorization", "Bearer " + oauthToken);
        }
        Request request = requestBuilder.build();

        Response response = connectHandlingCertificateExceptions(request);
        return readResponse(response, url);
    }

    /**
     * Performs an HTTP POST operation on the specified URL with the request content type
     * application/x-www-form-urlencoded, and returns the response body. Handles proxy authentication
     * challenges that occur using the default proxy using the approach described in {@link HttpProxyUtil}.
     *
     * @param url (required) the request URL
     * @return the HTTP response body
     * @throws IOException on connection failure
     */
    @NonNull
    public String postHttpRequest(@NonNull URL url, @NonNull String requestBody) throws IOException {
        if (DEBUG_HTTP) {
            log.debug("HTTP POST <{}>", url);
        }

        Request request = new Request.Builder().url(url).post(RequestBody.create(URLENCODED_MEDIA_TYPE, requestBody))
                .build();

        Response response = connectHandlingCertificateExceptions(request);
        return readResponse(response, url);
    }

    @NonNull
    private Response connectHandlingCertificateExceptions(@NonNull Request request) throws IOException {
        URL url = request.url().url();
        OkHttpClient client = getOkHttpClient(url);
        try {
            return client.newCall(request).execute();
        } catch (IOException e) {
            // Check if an exception was due to there being a proxy authentication failure
            if (HttpProxyUtil.isProxyAuthenticationRequiredException(e)) {
                throw new HttpProxyAuthenticationRequiredException(url, e);
            }

            // Check if an exception occurred due to a certificate validation failure
            Throwable cause = e.getCause();
            // Walks the whole cause chain so a certificate error wrapped at any depth is found;
            // the cause != e check stops a loop back to the top exception.
            while (cause != null && cause != e) {
                if (cause instanceof CertificateValidationException) {
                    CertificateValidationException certEx = (CertificateValidationException)cause;
                    throw new UnacceptableCertificateException(certEx, url.getHost());
                }
                cause = cause.getCause();
            }
            throw e;
        }
    }

    @NonNull
    private OkHttpClient getOkHttpClient(@NonNull URL url) {
        // HttpClient with fixed timeouts
        OkHttpClient.Builder builder = okHttpClientBuilderProvider.getOkHttpClientBuilder();
        builder.connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);

        // configure proxy authentication with the appropriate credentials
        HttpProxyUtil.configureProxyAuthentication(builder, url, credentialsManager);

        return builder.build();
    }

    /**
     * Converts the response data from the given HTTP connection into a String.
     * This assumes we are dealing with plain text response and just dumps the entire response back as a String.
     * <p>Ensures that the response body is closed.
     *
     * @return the entire data payload returned to us from the remote server
     * @throws IOException if an IO failure occurs
     */
    @NonNull
    private String readResponse(@NonNull Response response, @NonNull URL url) throws IOException {
        // try-with-resources closes the body on every path, including when an HttpErrorException
        // is thrown.
        try (ResponseBody responseBody = response.body()) {
            assert responseBody != null;
            String responseValue = getInputStreamContents(responseBody);
            if (DEBUG_HTTP) {
                log.debug("Response {}: \"{}\"", response.code(), responseValue);
            }

            // The body is read before checking the status so error responses keep their body in
            // the exception.
            if (isHttpResponseError(response)) {
                throw createHttpErrorException(response, url, responseValue);
            }
            return responseValue;
        } catch (FileNotFoundException e) {
            // A missing response stream is reported as an HTTP error
            throw createHttpErrorException(response, url, e);
        }
    }

    /**
     * Converts the response data from the given ResponseBody into a String.
     *
     * @return the entire data payload returned to us from the remote server
     * @throws IOException if an IO failure occurs
     */
    @NonNull
    private static String getInputStreamContents(@NonNull ResponseBody responseBody) throws IOException {
        try (InputStream responseStream = responseBody.byteStream()) {
            return FileUtil.slurpStream(responseStream);
        }
    }

    /**
     * @return true if (and only if) the response code is indicative of an error response from
     * an HTTP server (i.e., in the range 4xx or 5xx and above)
     */
    public static boolean isHttpResponseError(@NonNull Response response) {
        // Any code of 400 or higher counts as an error; 1xx to 3xx do not.
        return isHttpResponseClientError(response) || isHttpResponseServerError(response);
    }

    /**
     * @return true if (and only if) the response code is 4xx, indicative of an error caused by the client making the HTTP request
     */
    public static boolean isHttpResponseClientError(@NonNull Response response) {
        int responseCode = response.code();
        return 400 <= responseCode && responseCode < 500;
    }

    /**
     * @return true if (and only if) the response code is 5xx or above, indicative of an error caused by the server
     */
    public static boolean isHttpResponseServerError(@NonNull Response response) {
        return 500 <= response.code();
    }

    @NonNull
    private static HttpErrorException createHttpErrorException(@NonNull Response response, @NonNull URL url, @NonNull String responseValue) {
        int responseCode = response.code();
        String reasonPhrase = response.message();
        // A 407 that reached here, rather than via the authenticator, is still reported as a proxy
        // authentication exception, without the body or realm.
        if (responseCode == 407) {
            return new HttpProxyAuthenticationRequiredException(url, reasonPhrase);
        } else {
            return new HttpErrorException(responseCode, url, reasonPhrase, responseValue);
        }
    }

    @NonNull
    private static HttpErrorException createHttpErrorException(@NonNull Response response, @NonNull URL url, @NonNull FileNotFoundException fileNotFoundException) {
        int responseCode = response.code();
        String reasonPhrase = response.message();
        if (responseCode == 407) {
            return new HttpProxyAuthenticationRequiredException(url, reasonPhrase, fileNotFoundException);
        } else {
            return new HttpErrorException(responseCode, url, reasonPhrase, fileNotFoundException);
        }
    }

}
