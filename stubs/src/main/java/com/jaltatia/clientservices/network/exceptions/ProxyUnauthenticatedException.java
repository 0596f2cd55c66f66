// Stand-in for the client SDK's network layer (plain Java and Netty, no native engine): see README.
package com.jaltatia.clientservices.network.exceptions;

/** The HTTP proxy asked for authentication (407) with the given Proxy-Authenticate header. */
public class ProxyUnauthenticatedException extends Exception {
    private final String host;
    private final String authenticateHeader;

    public ProxyUnauthenticatedException(String host, String authenticateHeader) {
        super("Proxy " + host + " requires authentication: " + authenticateHeader);
        this.host = host;
        this.authenticateHeader = authenticateHeader;
    }

    public String getHost() {
        return host;
    }

    public String getAuthenticateHeader() {
        return authenticateHeader;
    }
}
