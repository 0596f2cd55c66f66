/*
 * Turns HTTP responses from HttpUtility into Gson JsonObjects and reports failures as
 * JsonDownloadException. Each public method sends one GET or POST through HttpUtility, then parses
 * the returned text with parseJsonObjectString. Network errors, malformed JSON and rejected TLS
 * certificates are logged and wrapped, and HTTP error statuses are wrapped along with their
 * response body. HttpProxyAuthenticationRequiredException is rethrown as is, so the caller can
 * prompt for proxy credentials and retry.
 */
package com.jaltatia.android.flare.util.http;

import static com.jaltatia.android.flare.util.JsonKt.buildMultipartBodyForJson;
import static com.jaltatia.android.flare.util.JsonKt.parseJsonObjectString;

import android.text.TextUtils;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.URL;

import javax.inject.Inject;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonDownloaderImpl implements JsonDownloader {
    /**
     * Content type passed alongside the multipart body in jsonObjectFromHttpPostContentJson.
     */
    private static final String CONTENT_TYPE_JSON = "application/json";

    private final Logger log = LoggerFactory.getLogger(JsonDownloaderImpl.class);
    private final HttpUtility httpUtility;

    @Inject
    public JsonDownloaderImpl(final HttpUtility httpUtility) {
        this.httpUtility = httpUtility;
    }

    @Override
    public JsonObject jsonObjectFromHttpGet(URL url) throws JsonDownloadException {
        try {
            String response = httpUtility.getHttpRequest(url);
            // A body that is not a JSON object surfaces as JsonParseException, which is logged
            // with the URL and wrapped below.
            return parseJsonObjectString(response);
        } catch (IOException e) {
            logIOException(e, url);
            throw new JsonDownloadException(e);
        } catch (HttpProxyAuthenticationRequiredException e){
            //Passed on unchanged so the caller can handle proxy authentication
            throw e;
        } catch (HttpErrorException e) {
            // HttpProxyAuthenticationRequiredException extends HttpErrorException, so the proxy
            // catch above must stay first. Otherwise proxy failures would be wrapped here, and the
            // caller could no longer recognise them and ask for credentials.
            throw createJsonDownloadException(e);
        } catch (JsonParseException e) {
            log.warn("Failed to parse JSON from <{}>: {}", url, e.getMessage());
            throw new JsonDownloadException(e);
        } catch (UnacceptableCertificateException e) {
            log.warn("Failed to parse JSON from <{}>: server's TLS certificate is not acceptable", url);
            throw new JsonDownloadException(e);
        }
    }

    @Override
    public JsonObject jsonObjectFromHttpGetWithAuthToken(URL url, String token) throws JsonDownloadException {
        try {
            // Same flow and error mapping as jsonObjectFromHttpGet, with the token handed to
            // HttpUtility for the request.
            String response = httpUtility.getHttpRequest(url, token);
            return parseJsonObjectString(response);
        } catch (IOException e) {
            logIOException(e, url);
            throw new JsonDownloadException(e);
        } catch (HttpProxyAuthenticationRequiredException e){
            //Passed on unchanged so the caller can handle proxy authentication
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
    }

    @Override
    public JsonObject jsonObjectFromHttpPost(URL url, String body) throws JsonDownloadException {
        try {
            // The body string is handed to HttpUtility unchanged, and the error mapping matches
            // the GET methods.
            String response = httpUtility.postHttpRequest(url, body);
            return parseJsonObjectString(response);
        } catch (IOException e) {
            logIOException(e, url);
            throw new JsonDownloadException(e);
        } catch (HttpProxyAuthenticationRequiredException e){
            //Passed on unchanged so the caller can handle proxy authentication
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
    }

    @Override
    public JsonObject jsonObjectFromHttpPostContentJson(URL url, String payload) throws JsonDownloadException {
        MultipartBody requestBody;
        try {
            // The payload is parsed with org.json before any network call, so malformed input
            // fails early. For example, "{" throws JSONException here, gets logged with the
            // payload, and becomes a JsonDownloadException without a request being sent.
            JSONObject jsonObject = new JSONObject(payload);
            requestBody = buildMultipartBodyForJson(jsonObject);
        } catch (JSONException e) {
            log.warn("Failed to create requestBody from payload = {}. Error = {}", payload, e.getMessage());
            throw new JsonDownloadException(e);
        }

        try {
            // Sends the multipart body built above; the response handling matches the other
            // methods.
            String response = httpUtility.postHttpRequest(url, CONTENT_TYPE_JSON, requestBody);
            return parseJsonObjectString(response);
        } catch (IOException e) {
            logIOException(e, url);
            throw new JsonDownloadException(e);
        } catch (HttpProxyAuthenticationRequiredException e){
            //Passed on unchanged so the caller can handle proxy authentication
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
    }

    /**
     * Logs the exception's simple class name next to its message, so a timeout can be told apart
     * from an unresolved host even when the message text is similar.
     */
    private void logIOException(final IOException e, final URL url) {
        log.warn("Network problem querying <{}>: {} {}",
                url, e.getClass().getSimpleName(), e.getMessage());
    }

    /**
     * Only the HttpErrorException constructor that takes a responseBody keeps it; the others store
     * "". For those, and for any empty body, the entity stays null.
     */
    private JsonDownloadException createJsonDownloadException(final HttpErrorException e) {
        JsonObject entity = null;
        String response = e.getResponseBody();
        if(!TextUtils.isEmpty(response)) {
            try {
                // A JSON error body such as {"error":"x"} becomes the entity. A non-JSON body is
                // only logged, and the HTTP error is still reported with a null entity.
                entity = parseJsonObjectString(response);
            } catch (JsonParseException ex) {
                log.warn("Failed to parse error response as JSON: {}", ex.getMessage());
            }
        }
        return new JsonDownloadException(e, entity);
    }
}
