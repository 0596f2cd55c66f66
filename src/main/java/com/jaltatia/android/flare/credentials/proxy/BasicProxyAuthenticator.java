package com.jaltatia.android.flare.credentials.proxy;

import android.support.annotation.NonNull;

import com.jaltatia.android.flare.util.HttpProxyAuthenticationRequiredException;
import com.burgstaller.okhttp.basic.BasicAuthenticator;
import com.burgstaller.okhttp.digest.Credentials;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * This class can be used for proxy authentication of any request when using OkHttp Authenticator
 * It takes care of throwing exception {@link HttpProxyAuthenticationRequiredException} thus to make
 * sure the app will recognize the proxy authentication error and can proceed with it appropriately.
 */
public class BasicProxyAuthenticator extends BasicAuthenticator {

    public BasicProxyAuthenticator(@NonNull final Credentials credentials) {
        super(credentials);
    }

    /**
     * A null result from the base class means it will not retry with these credentials. Throwing
     * instead lets the app treat the failure as a proxy authentication error rather than a plain
     * 407 response.
     */
    @Override
    public Request authenticate(@NonNull final Route route, @NonNull final Response response) throws IOException {
        final Request authenticationRequest = super.authenticate(route, response);
        if(authenticationRequest == null) {
            throw new HttpProxyAuthenticationRequiredException(response);
        }
        return authenticationRequest;
    }
}
