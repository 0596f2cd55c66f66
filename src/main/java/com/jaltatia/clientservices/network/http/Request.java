/*
 * Holds one HTTP request's URI, method, headers, optional body stream, timeout and optional
 * credentials for the HTTP layer. The method string is upper-cased and mapped onto RequestType.
 * toString builds a log line that leaves out credential headers.
 */
package com.jaltatia.clientservices.network.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

class Request {
    private URI uri;
    /**
     * Stays 0 until setTimeout is called.
     */
    private int timeout;
    /**
     * Keyed by exact header name: adding the same name again replaces its value. getHeaders
     * returns this live map, not a copy.
     */
    private Map<String, String> headers = new HashMap<String, String>();
    private InputStream inputStream;
    private String username;
    private String password;

    private RequestType method;

    /**
     * A malformed URI throws URISyntaxException; the method matches in any case, so "get" gives
     * GET, while a name such as "patch" makes valueOf throw IllegalArgumentException.
     */
    Request(final String uri, final String method) throws URISyntaxException {
        this.uri = new URI(uri);
        this.method = RequestType.valueOf(method.toUpperCase());
    }

    /**
     * Same parsing as above; username and password stay null when the other constructor is used.
     */
    Request(final String uri, final String method, final String username, final String password) throws URISyntaxException {
        this.uri = new URI(uri);
        this.method = RequestType.valueOf(method.toUpperCase());
        this.username = username;
        this.password = password;
    }

    URI getUri() {
        return uri;
    }

    RequestType getMethod() {
        return method;
    }

    void addHeader(final String name, String value) {
        headers.put(name, value);
    }

    Map<String, String> getHeaders() {
        return headers;
    }

    String getUsername() {
        return username;
    }

    String getPassword() {
        return password;
    }

    int getTimeout() {
        return timeout;
    }

    void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    InputStream getInputStream() {
        return inputStream;
    }

    void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Request{");
        stringBuilder.append("\nmethod=").append(method);
        stringBuilder.append(", uri=").append(uri);
        // available() gives only the bytes readable without blocking, which can be less than the
        // whole body; on IOException the size is logged as 0.
        int availableData = 0;
        if (inputStream != null) {
            try {
                availableData = inputStream.available();
            } catch (IOException e) {
                // report no data size
            }
        }
        stringBuilder.append(", dataSize=").append(availableData);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // Authorization and Cookie headers, matched in any case, are skipped so their values
            // never reach the log text.
            if (header.getKey().equalsIgnoreCase("Authorization") || header.getKey().equalsIgnoreCase("Cookie")) {
                continue;
            }
            stringBuilder.append("\n").append(header.getKey()).append(", ").append(header.getValue());
        }
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    enum RequestType {
        GET,
        POST,
        PUT,
        DELETE,
        OPTIONS,
        HEAD,
        TRACE
    }
}
