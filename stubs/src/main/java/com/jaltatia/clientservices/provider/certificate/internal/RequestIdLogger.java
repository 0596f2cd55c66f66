// Stand-in for the client SDK's certificate store internals (plain Java crypto): see README.
package com.jaltatia.clientservices.provider.certificate.internal;

/** Prefix naming the request a log line belongs to (empty for no request, -1). */
public final class RequestIdLogger {
    private RequestIdLogger() {
    }

    public static String create(int requestId) {
        return requestId < 0 ? "" : "[request " + requestId + "] ";
    }
}
