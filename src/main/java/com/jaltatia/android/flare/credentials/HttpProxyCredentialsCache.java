package com.jaltatia.android.flare.credentials;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A multi-server credential cache used to keep HTTP proxy credentials.
 */
@Singleton
public class HttpProxyCredentialsCache extends AbstractMultiServerCredentialCache {

    @Inject
    public HttpProxyCredentialsCache() {
        // Passes only the type, because multi-server credentials are stored per key string rather
        // than under fixed preference keys.
        super(CredentialsType.HTTP_PROXY);
    }
}
