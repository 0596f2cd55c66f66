package com.jaltatia.android.flare.util.http;

import com.burgstaller.okhttp.digest.Credentials;
import com.burgstaller.okhttp.digest.DigestAuthenticator;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * OkHttp authenticator for Digest type proxy authentication
 */
public class DigestProxyAuthenticator extends DigestAuthenticator {

    /**
     * Creates a new authenticator with the specified credentials.
     */
    public DigestProxyAuthenticator(Credentials credentials) {
        super(credentials);
    }

    /**
     * Delegates to super.authenticate() and throws HttpProxyAuthenticationRequiredException if it yields no request.
     */
    @Override
    public synchronized Request authenticate(Route route, Response response) throws IOException {
        // A null request means the supplied credentials cannot answer the challenge; it is turned
        // into an exception so the caller can prompt for credentials.
        Request request = super.authenticate(route, response);

        if(request == null) {
            throw new HttpProxyAuthenticationRequiredException(response);
        }

        return request;
    }
}
