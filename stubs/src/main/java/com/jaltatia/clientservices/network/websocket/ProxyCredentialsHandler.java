// Stand-in for the client SDK's network layer (plain Java and Netty, no native engine): see README.
package com.jaltatia.clientservices.network.websocket;

/** Asked for a Proxy-Authorization header when an HTTP proxy challenges a WebSocket connection. */
interface ProxyCredentialsHandler {
    void requestProxyAuthorizationHeader(String host, String proxyAuthenticateHeader);

    void proxyCredentialsAccepted();
}
