/*
 * Signals an HTTP 407 from a proxy, carrying the realm the proxy named. The Response constructor
 * takes status, URL and reason phrase from the response and the realm from its challenge; the
 * other constructors fix the status at 407 with an empty realm, which HttpProxyUtil swaps for its
 * default realm when asking for credentials.
 */
package com.jaltatia.android.flare.util;

import android.support.annotation.NonNull;

import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.net.URL;
import java.util.List;

import okhttp3.Challenge;
import okhttp3.Response;

/**
 * A HttpErrorException raised to signal that a proxy requires authentication to use it.
 */
public class HttpProxyAuthenticationRequiredException extends HttpErrorException {
    private static final long serialVersionUID = -139186637287716456L;

    /**
     * Never null: empty unless the response carried exactly one challenge.
     */
    private final String realm;

    public HttpProxyAuthenticationRequiredException(@NonNull Response response) {
        super(response.code(), response.request().url().url(), response.message());
        // Checked only when assertions are enabled, so otherwise any status is accepted.
        assert response.code() == 407;
        this.realm = getRealmFromResponse(response);
    }

    public HttpProxyAuthenticationRequiredException(@NonNull URL url, @NonNull String message) {
        super(407, url, message);
        this.realm = "";
    }

    public HttpProxyAuthenticationRequiredException(@NonNull URL url, @NonNull Throwable cause) {
        this(url, cause.getMessage(), cause);
    }

    public HttpProxyAuthenticationRequiredException(@NonNull URL url, @NonNull String message, @NonNull Throwable cause) {
        super(407, url, message, message, cause);
        this.realm = "";
    }

    @NonNull
    public String getRealm() {
        return realm;
    }

    @NonNull
    private static String getRealmFromResponse(@NonNull Response response) {
        List<Challenge> challenges = response.challenges();
        String realm;
        // With zero or several challenges no realm can be chosen, so a warning is logged and the
        // realm stays empty.
        if (challenges.size() == 1) {
            realm = challenges.get(0).realm();
        } else {
            LoggerFactory.getLogger(HttpProxyAuthenticationRequiredException.class).warn(
                    "Expected to see only proxy authentication challenge, got instead: {}", challenges);
            realm = "";
        }
        return realm;
    }
}
