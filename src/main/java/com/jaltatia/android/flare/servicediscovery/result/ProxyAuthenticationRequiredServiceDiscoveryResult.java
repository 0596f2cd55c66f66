package com.jaltatia.android.flare.servicediscovery.result;

import java.net.URL;

/**
 Subclass used to indicate that the proxy requires authentication prior to returning data to the Service Discovery Task.
 */
public final class ProxyAuthenticationRequiredServiceDiscoveryResult extends ServiceDiscoveryResult {

    private final URL url;
    private final String realm;

    /**
     * The URL and realm are copied from the proxy's challenge exception by the factory method in
     * ServiceDiscoveryResult.
     */
    ProxyAuthenticationRequiredServiceDiscoveryResult(URL url, String realm) {
        super(ServiceDiscoveryResultType.PROXY_AUTHENTICATION_REQUIRED);
        this.url = url;
        this.realm = realm;
    }

    @Override
    public URL getUrl() {
        return url;
    }

    @Override
    public String getRealm() {
        return realm;
    }

    @Override
    public String toString() {
        return getResultType() + " for <" + url + "> with realm \"" + realm + "\"";
    }

}
