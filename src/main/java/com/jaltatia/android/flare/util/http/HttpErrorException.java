package com.jaltatia.android.flare.util.http;

import android.text.TextUtils;

import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;

/**
 * Unchecked so it can escape OkHttp authenticator callbacks and callers that do not declare it.
 */
public class HttpErrorException extends RuntimeException {
    private final int statusCode;
    private final URL url;
    private final String reasonPhrase;
    private final String errorText;
    private final String responseBody;

    private static final long serialVersionUID = 4186864571761571218L;

    /**
     * @param statusCode Status code according to HTTP
     * @param url URL on which the error occurred
     * @param reasonPhrase Reason phrase according to HTTP
     */
    public HttpErrorException(int statusCode, URL url, String reasonPhrase) {
        // An empty body is passed so getResponseBody() never returns null.
        this(statusCode, url, reasonPhrase, "");
    }

    /**
     * @param statusCode Status code according to HTTP
     * @param url URL on which the error occurred
     * @param reasonPhrase Reason phrase according to HTTP
     * @param responseBody HTTP response body corresponding to error response
     */
    public HttpErrorException(int statusCode, URL url, String reasonPhrase, String responseBody) {
        this.statusCode = statusCode;
        this.url = url;
        this.reasonPhrase = reasonPhrase;
        // With no separate error text, it equals the reason phrase, so getMessage() adds no quoted
        // suffix.
        errorText = reasonPhrase;
        // Null and empty bodies both become "", so callers only need an emptiness check.
        this.responseBody = TextUtils.isEmpty(responseBody) ? "" : responseBody;
    }

    /**
     * @param statusCode Status code according to HTTP
     * @param url URL on which the error occurred
     * @param reasonPhrase Reason phrase according to HTTP
     * @param cause Cause
     */
    public HttpErrorException(int statusCode, URL url, String reasonPhrase, Throwable cause) {
        // Error text equals the reason phrase, so getMessage() shows just the code and phrase.
        this(statusCode, url, reasonPhrase, reasonPhrase, cause);
    }

    /**
     * @param statusCode Status code according to HTTP
     * @param url URL on which the error occurred
     * @param reasonPhrase Reason phrase according to HTTP
     * @param errorText Error text to be used as message
     * @param cause Cause
     */
    public HttpErrorException(int statusCode, URL url, String reasonPhrase, String errorText, Throwable cause) {
        super(cause);
        this.statusCode = statusCode;
        this.url  = url;
        this.reasonPhrase = reasonPhrase;
        this.errorText = errorText;
        responseBody = "";
    }

    public int getStatusCode() {
        return statusCode;
    }

    public URL getUrl() {
        return url;
    }

    public String getReasonPhrase() {
        return reasonPhrase;
    }

    public String getErrorText() {
        return errorText;
    }

    public String getResponseBody() {
        return responseBody;
    }

    @Override
    public String getMessage() {
        final StringBuilder message = new StringBuilder(256);

        message.append(statusCode);

        if (!TextUtils.isEmpty(reasonPhrase)) {
            message.append(' ').append(reasonPhrase);
        }

        // TextUtils.equals treats two nulls as equal, so the suffix appears only when the texts
        // really differ.
        if (!TextUtils.equals(reasonPhrase, errorText)) {
            message.append(": \"").append(errorText).append('"');
        }

        return message.toString();
	}

    /**
     * Serialization is refused both ways; URL and the message fields are not meant to be
     * persisted.
     */
    private void writeObject(ObjectOutputStream stream) throws NotSerializableException {
        throw new NotSerializableException(HttpErrorException.class.getName());
    }

    private void readObject(ObjectInputStream stream) throws NotSerializableException, ClassNotFoundException {
        throw new NotSerializableException(HttpErrorException.class.getName());
    }
}
