// Stand-in for the client SDK's network layer (plain Java and Netty, no native engine): see README.
package com.jaltatia.clientservices.network.websocket;

import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.HttpHeaders;
import io.netty.handler.codec.http.websocketx.WebSocketClientHandshaker13;
import io.netty.handler.codec.http.websocketx.WebSocketVersion;

import java.net.URI;

/** A version 13 handshaker whose upgrade request can be built again (to resend it with credentials). */
class WebSocketClientCustomHandshaker13 extends WebSocketClientHandshaker13 {
    WebSocketClientCustomHandshaker13(URI uri, String subprotocol, HttpHeaders customHeaders, int maxFramePayloadLength) {
        super(uri, WebSocketVersion.V13, subprotocol, true, customHeaders, maxFramePayloadLength);
    }

    @Override
    public FullHttpRequest newHandshakeRequest() {
        return super.newHandshakeRequest();
    }
}
