package com.jaltatia.android.flare.util;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.net.URL;

/**
 * A RuntimeException representing an error in an HTTP request.
 */
public class HttpErrorException extends RuntimeException {
    private static final long serialVersionUID = 4186864571761571218L;

    private final int statusCode;
    @NonNull private final URL url;
    @NonNull private final String reasonPhrase;
    @NonNull private final String errorText;
    @NonNull private final String responseBody;

    /**
     * Creates a new HttpErrorException instance.
     *
     * @param statusCode (required) the HTTP status code
     * @param url (required) the request URL
     * @param reasonPhrase (required) the error message (may be empty)
     */
    public HttpErrorException(int statusCode, @NonNull URL url, @NonNull String reasonPhrase) {
        // Delegates with an empty body, which the four-argument constructor stores as "" so
        // getResponseBody never returns null.
        this(statusCode, url, reasonPhrase, "");
    }

    /**
     * Creates a new HttpErrorException instance.
     *
     * @param statusCode (required) the HTTP status code
     * @param url (required) the request URL
     * @param reasonPhrase (required) the HTTP reason phrase (may be empty)
     * @param responseBody (optional) the response body, if any
     */
    public HttpErrorException(int statusCode, @NonNull URL url, @NonNull String reasonPhrase, @Nullable String responseBody) {
        this.statusCode = statusCode;
        this.url = url;
        this.reasonPhrase = reasonPhrase;
        // With no separate error text, it equals the reason phrase, so getMessage prints only the
        // status and phrase.
        this.errorText = reasonPhrase;
        // Null and empty bodies both become "", keeping the @NonNull contract of getResponseBody.
        this.responseBody = TextUtils.isEmpty(responseBody) ? "" : responseBody;
    }

    /**
     * Creates a new HttpErrorException instance.
     *
     * @param statusCode (required) the HTTP status code
     * @param url (required) the request URL
     * @param reasonPhrase (required) the error message (may be empty)
     * @param cause (required) the exception that caused this HttpErrorException to be thrown
     */
    public HttpErrorException(int statusCode, @NonNull URL url, @NonNull String reasonPhrase, @NonNull Throwable cause) {
        // Passes the reason phrase as the error text too, so getMessage adds no quoted suffix for
        // these instances.
        this(statusCode, url, reasonPhrase, reasonPhrase, cause);
    }

    /**
     * Creates a new HttpErrorException instance.
     *
     * @param statusCode (required) the HTTP status code
     * @param url (required) the request URL
     * @param reasonPhrase (required) the HTTP reason phrase (may be empty)
     * @param errorText (required) the error message (may be empty)
     * @param cause (required) the exception that caused this HttpErrorException to be thrown
     */
    public HttpErrorException(int statusCode, @NonNull URL url, @NonNull String reasonPhrase, @NonNull String errorText,
            @NonNull Throwable cause) {
        // The cause is attached here; the constructors without a cause leave it unset.
        super(cause);
        this.statusCode = statusCode;
        this.url = url;
        this.reasonPhrase = reasonPhrase;
        this.errorText = errorText;
        // Exceptions built from a cause never carry a response body.
        this.responseBody = "";
    }

    /**
     * @return the HTTP status code for the failed HTTP request
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * @return the URL of the failed HTTP request
     */
    @NonNull
    public URL getUrl() {
        return url;
    }

    /**
     * @return the HTTP reason phrase (if available) of the failed HTTP request;
     * often this is a text counterpart to the numeric status code
     */
    @NonNull
    public String getReasonPhrase() {
        return reasonPhrase;
    }

    /**
     * @return a String describing the error, possibly the same as the reason phrase
     */
    @NonNull
    public String getErrorText() {
        return errorText;
    }

    /**
     * @return the response body, if any; otherwise the empty String
     */
    @NonNull
    public String getResponseBody() {
        return responseBody;
    }

    /**
     * Returns the status code followed by the reason phrase and any error text, e.g. "404 Not Found: "Resource Not Found"".
     * The error text is only included if it differs from the reason phrase.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public String getMessage() {
        // The message always starts with the numeric status, even when the reason phrase is empty,
        // e.g. "404".
        StringBuilder buf = new StringBuilder(256);
        buf.append(statusCode);
        if (!TextUtils.isEmpty(reasonPhrase)) {
            buf.append(' ').append(reasonPhrase);
        }
        // Appends the quoted error text only when it differs, e.g. status 500, phrase "Server
        // Error", text "timeout" gives 500 Server Error: "timeout". An empty phrase with non-empty
        // text gives 500: "timeout".
        if (!reasonPhrase.equals(errorText)) {
            buf.append(": \"").append(errorText).append('"');
        }
        return buf.toString();
    }
}
