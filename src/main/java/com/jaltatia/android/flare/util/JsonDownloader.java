package com.jaltatia.android.flare.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URL;

import javax.inject.Inject;

/**
 * Utility for downloading and parsing JSON documents. Parsed documents are
 * represented using the Gson library's JsonObject, which can be traversed
 * for its contents.
 *
 * If the server replies with an HTTP error, the error is reported as a
 * JsonDownloadException, which carries the server's error response as a
 * JsonObject if that response could be parsed as JSON.
 */
public class JsonDownloader {

    /**
     * Field injection needs this field to be non-private so the injector in this package can
     * assign it. It is null until injection happens.
     */
    @Inject
    protected HttpUtility httpUtility;

    private final Logger log = LoggerFactory.getLogger(JsonDownloader.class);

    @Inject
    public JsonDownloader() {
    }

    /**
     * Attempt to GET a JSON object document at the specified URL.
     *
     * @return non-null JsonObject for the resulting JSON object.
     * @throws JsonDownloadException on network or JSON parising issues
     * @throws HttpProxyAuthenticationRequiredException if the proxy server cannot be accessed on the current network
     */
    public @NonNull JsonObject jsonObjectFromHttpGet(@NonNull URL url) throws JsonDownloadException {
        JsonObject rc;
        try {
            // This step and the parse below sit in one try block, so a failure in either ends up
            // as a JsonDownloadException. The only exception is the proxy-authentication case.
            String theDocument = httpUtility.getHttpRequest(url);
            rc = parseJsonObjectString(theDocument);
        } catch (IOException e) {
            logIOException(e, url);
            throw new JsonDownloadException(e);
        } catch (HttpProxyAuthenticationRequiredException e) {
            throw e;
        } catch (HttpErrorException e) {
            // The HttpErrorException is kept as the cause, so isHttpNotFoundResponse can later
            // inspect its status code.
            throw createJsonDownloadException(e);
        } catch (JsonParseException e) {
            log.warn("Failed to parse JSON from <{}>: {}", url, e.getMessage());
            throw new JsonDownloadException(e);
        } catch (UnacceptableCertificateException e) {
            log.warn("Failed to parse JSON from <{}>: server's TLS certificate is not acceptable", url);
            throw new JsonDownloadException(e);
        }
        return rc;
    }

    /**
     * Attempt to GET a JSON object document at the specified URL with an Authorization header.
     *
     * @return non-null JsonObject for the resulting JSON object.
     * @throws JsonDownloadException on network or JSON parising issues
     * @throws HttpProxyAuthenticationRequiredException if the proxy server cannot be accessed on the current network
     */
    public @NonNull JsonObject jsonObjectFromHttpGetWithAuthToken(@NonNull URL url, @NonNull String authToken) throws JsonDownloadException {
        JsonObject rc;
        try {
            // Same error mapping as the plain GET; only the request passes the token along as
            // well.
            String theDocument = httpUtility.getHttpRequest(url, authToken);
            rc = parseJsonObjectString(theDocument);
        } catch (IOException e) {
            logIOException(e, url);
            throw new JsonDownloadException(e);
        } catch (HttpProxyAuthenticationRequiredException e) {
            throw e;
        } catch (HttpErrorException e) {
            throw createJsonDownloadException(e);
        } catch (JsonParseException e) {
            log.warn("Failed to parse JSON from <{}>: {}", url, e.getMessage());
            throw new JsonDownloadException(e);
        } catch (UnacceptableCertificateException e) {
            log.warn("Failed to parse JSON from <{}>: server's TLS certificate is not acceptable", url);
            throw new JsonDownloadException(e);
        }
        return rc;
    }

    /**
     * Attempts to post a JSON object document at the specified URL.
     *
     * @param url a non-null URL representing the location to POST.
     * @param payload must be non-null, but can be empty string.
     * @return non-null JsonObject for the resulting JSON object.
     * @throws JsonDownloadException on network or JSON parsing issues.
     * @throws HttpProxyAuthenticationRequiredException if the proxy server cannot be accessed on the current network
     */
    public @NonNull JsonObject jsonObjectFromHttpPost(@NonNull URL url, @NonNull String payload) throws JsonDownloadException {
        JsonObject rc;
        try {
            // Same error mapping as the GET methods. An empty payload is passed on unchanged.
            String theDocument = httpUtility.postHttpRequest(url, payload);
            rc = parseJsonObjectString(theDocument);
        } catch (IOException e) {
            logIOException(e, url);
            throw new JsonDownloadException(e);

        } catch (HttpProxyAuthenticationRequiredException e) {
            throw e;

        } catch (HttpErrorException e) {
            throw createJsonDownloadException(e);

        } catch (JsonParseException e) {
            log.warn("Failed to parse JSON from <{}>: {}", url, e.getMessage());
            throw new JsonDownloadException(e);
        } catch (UnacceptableCertificateException e) {
            log.warn("Failed to parse JSON from <{}>: server's TLS certificate is not acceptable", url);
            throw new JsonDownloadException(e);
        }
        return rc;
    }

    /**
     * Log an IOException that was returned during an HTTP request, at warning
     * level and without the exception backtrace.
     */
    private void logIOException(@NonNull IOException e, @NonNull URL url) {
        log.warn("Network problem querying <{}>: {} {}",
                url, e.getClass().getSimpleName(), e.getMessage());
    }

    /**
     * A request to the server has failed for some reason, so create a
     * JsonDownloadException to describe the specific failure.  The error
     * response from the server is attached if it can be parsed as a JSON object.
     *
     * @param e grab the response body from this exception
     * @return non-null JsonDownloadException to describe failure
     */
    private @NonNull static JsonDownloadException createJsonDownloadException(@NonNull HttpErrorException e) {

        // Get the error response from the server, if it's available
        JsonObject errorObject = null;
        // A null or empty body skips parsing, so the exception carries a null error object.
        String responseText = e.getResponseBody();
        if (!TextUtils.isEmpty(responseText)) {
            try {
                // A body that is not a JSON object, such as HTML or a JSON array, is ignored, and
                // the error object stays null. The HTTP error itself is still reported.
                errorObject = parseJsonObjectString(responseText);
            } catch (JsonParseException showStopper) {
                // can't parse this response, which is OK
            }
        }

        // Create a JSON download exception to describe the error, and include the error response
        return new JsonDownloadException(e, errorObject);
    }

    /**
     * Create a Gson JsonObject from a string that represents JSON.
     * The parsed thing must be a valid JSON object.
     *
     * @param jsonText non-null string with an HTTP server response
     * @return a non-null JsonObject
     * @throws JsonParseException if parsing fails
     */
    public static @NonNull JsonObject parseJsonObjectString(@NonNull String jsonText) {
        JsonParser parser = new JsonParser();
        JsonElement parsed = parser.parse(jsonText);
        // A valid JSON array, string or number is rejected here, so callers only ever receive an
        // object.
        if (!parsed.isJsonObject()) {
            throw new JsonParseException("JSON is not an object");
        }
        return parsed.getAsJsonObject();
    }

    /**
     * An exception that describes the reason for a failure to download JSON
     * successfully from some source.  This can be used to install a cause,
     * which can be seen with Throwable.getCause().
     */
    public static class JsonDownloadException extends Exception {
        private static final long serialVersionUID = 356536036130861918L;

        /**
         * Set only when an HTTP error body parsed as a JSON object. It is null for network, parse,
         * certificate and reason-only failures.
         */
        private final @Nullable JsonObject errorObject;

        public JsonDownloadException(@NonNull Throwable cause) {
            this(cause, null);
        }

        public JsonDownloadException(@NonNull Throwable cause, @Nullable JsonObject errorObject) {
            super(cause);
            this.errorObject = errorObject;
        }

        public JsonDownloadException(@NonNull String reason) {
            super(reason);
            errorObject = null;
        }

        public @Nullable JsonObject getErrorObject() {
            return errorObject;
        }

        /**
         * For a throwable that represents a JsonDownloadException, determine
         * whether the exception was caused by an HTTP Not Found response.
         * This method is useful for servers that can return a 404 response.
         *
         * @param jde a non-null exception that may be a JsonDownloadException
         * @return true if the exception was caused by an HTTP Not Found response; false otherwise
         */
        public static boolean isHttpNotFoundResponse(@NonNull Throwable jde) {
            boolean result = false;

            // Only the direct cause is checked. A 404 wrapped one level deeper, or passed directly
            // as jde, returns false.
            Throwable cause = jde.getCause();
            if (cause instanceof HttpErrorException) {
                HttpErrorException httpError = (HttpErrorException) cause;
                if (httpError.getStatusCode() == 404) {
                    result = true;
                }
            }

            return result;
        }

        /**
         * For a throwable that represents a JsonDownloadException, determine
         * whether the exception was caused by an unacceptable certificate response.
         *
         * @param jde a non-null exception that may be a JsonDownloadException
         * @return true if the exception was caused by an unacceptable certificate response; false otherwise
         */
        public static boolean isCertificateErrorException(@NonNull Throwable jde) {
            // Only the direct cause is checked, so an UnacceptableCertificateException passed
            // directly returns false.
            return jde.getCause() instanceof UnacceptableCertificateException;
        }
    }
}
