// Stand-in for the client SDK's network layer (plain Java and Netty, no native engine): see README.
package com.jaltatia.clientservices.network.util;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

/** The proxy the operating system selects for a URI (or a direct connection). */
public class SdkProxyInfo {
    private final Proxy proxy;

    public SdkProxyInfo(URI uri) {
        Proxy selected = Proxy.NO_PROXY;
        ProxySelector selector = ProxySelector.getDefault();
        if (uri != null && selector != null) {
            List<Proxy> proxies = selector.select(uri);
            if (proxies != null && !proxies.isEmpty()) {
                selected = proxies.get(0);
            }
        }
        this.proxy = selected;
    }

    public boolean isDirectProxyType() {
        return proxy.type() == Proxy.Type.DIRECT;
    }

    /** The proxy's address, or null for a direct connection. */
    public InetSocketAddress getProxyAddress() {
        SocketAddress address = proxy.address();
        return !isDirectProxyType() && address instanceof InetSocketAddress ? (InetSocketAddress) address : null;
    }
}
