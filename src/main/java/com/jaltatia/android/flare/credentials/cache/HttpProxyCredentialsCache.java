/*
 * Singleton cache for HTTP proxy credentials; the parent class does all storage, keyed by
 * CredentialsType.HTTP_PROXY.
 */
package com.jaltatia.android.flare.credentials.cache;

import com.jaltatia.android.flare.credentials.CredentialsType;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class HttpProxyCredentialsCache extends AbstractMultiServerCredentialCache {

    @Inject
    public HttpProxyCredentialsCache() {
        super(CredentialsType.HTTP_PROXY);
    }
}
