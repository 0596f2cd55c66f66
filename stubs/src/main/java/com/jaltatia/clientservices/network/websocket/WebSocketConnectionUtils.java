// Stand-in for the client SDK's network layer (plain Java and Netty, no native engine): see README.
package com.jaltatia.clientservices.network.websocket;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

final class WebSocketConnectionUtils {
    private WebSocketConnectionUtils() {
    }

    /** The http(s) URI a proxy is looked up for, from a ws(s) URI. */
    static URI createProxyURI(String webSocketUri) {
        try {
            URI uri = new URI(webSocketUri);
            String scheme = "wss".equalsIgnoreCase(uri.getScheme()) ? "https" : "http";
            return new URI(scheme, uri.getUserInfo(), uri.getHost(), uri.getPort(), uri.getPath(), uri.getQuery(), null);
        } catch (URISyntaxException e) {
            return null;
        }
    }

    /** Basic and Digest proxy authentication are supported. */
    static boolean isSupportedAuthenticateHeader(String proxyAuthenticateHeader) {
        if (proxyAuthenticateHeader == null) {
            return false;
        }
        String header = proxyAuthenticateHeader.trim().toLowerCase(Locale.US);
        return header.startsWith("basic") || header.startsWith("digest");
    }
}
