// Stand-in for the client SDK's network layer (plain Java and Netty, no native engine): see README.
package com.jaltatia.clientservices.network.websocket;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

/** The address of a WebSocket and the HTTP headers its upgrade request carries. */
class WebSocketConnectionInfo {
    private final URI uri;
    private final HashMap<String, String> httpHeaderMap;

    WebSocketConnectionInfo(String url, HashMap<String, String> httpHeaderMap) throws URISyntaxException {
        this.uri = new URI(url);
        this.httpHeaderMap = httpHeaderMap == null ? new HashMap<String, String>() : httpHeaderMap;
    }

    URI GetURI() {
        return uri;
    }

    String GetURIAsString() {
        return uri.toString();
    }

    HashMap<String, String> getHttpHeaderMap() {
        return httpHeaderMap;
    }
}
