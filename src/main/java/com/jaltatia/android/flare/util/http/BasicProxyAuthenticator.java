package com.jaltatia.android.flare.util.http;

import com.burgstaller.okhttp.basic.BasicAuthenticator;
import com.burgstaller.okhttp.digest.Credentials;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * OkHttp authenticator for Basic type proxy authentication
 */
public class BasicProxyAuthenticator extends BasicAuthenticator {
    public BasicProxyAuthenticator(Credentials credentials) {
        super(credentials);
    }

    /**
     * Delegates to super.authenticate() and throws HttpProxyAuthenticationRequiredException if it yields no request.
     */
    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        // Turning a null result into an exception stops OkHttp from silently giving up, so the
        // caller can ask the user for proxy credentials.
        Request apirequest = super.authenticate(route, response);
        if(apirequest == null) {
            throw new HttpProxyAuthenticationRequiredException(response);
        }

        return apirequest;
    }
}
