package com.jaltatia.android.flare.credentials.proxy;

import android.support.annotation.NonNull;

import com.jaltatia.android.flare.util.HttpProxyAuthenticationRequiredException;
import com.burgstaller.okhttp.digest.Credentials;
import com.burgstaller.okhttp.digest.DigestAuthenticator;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * This class can be used for proxy authentication of any request when using OkHttp Authenticator
 * It takes care of throwing exception {@link HttpProxyAuthenticationRequiredException} thus to make
 * sure the app will recognize the proxy authentication error and can proceed with it appropriately.
 */
public class DigestProxyAuthenticator extends DigestAuthenticator {

    public DigestProxyAuthenticator(@NonNull final Credentials credentials) {
        super(credentials);
    }

    /**
     * Synchronized because digest authentication keeps state between challenges, and concurrent
     * requests could otherwise interleave that state. A null from the base class is turned into
     * the proxy authentication exception.
     */
    @Override
    public synchronized Request authenticate(@NonNull final Route route, @NonNull final Response response) throws IOException {
        final Request authenticationRequest = super.authenticate(route, response);
        if(authenticationRequest == null) {
            throw new HttpProxyAuthenticationRequiredException(response);
        }
        return authenticationRequest;
    }
}
