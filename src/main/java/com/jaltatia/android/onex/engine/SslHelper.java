/*
 * Opens the socket a response handler uses to talk to the server. For an address that uses SSL it
 * connects a plain TCP socket with a timeout and then layers TLS over it, after setting a minimum
 * TLS version on the factory. Otherwise it opens an unencrypted socket in one step.
 */
package com.jaltatia.android.onex.engine;

import com.jaltatia.android.flare.login.ServerAddress;
import com.jaltatia.clientservices.common.TLSProtocolVersion;
import com.jaltatia.clientservices.network.security.IntegratedSSLSocketFactory;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

import org.apache.http.conn.scheme.LayeredSocketFactory;

public final class SslHelper {

    /**
     * 10000 ms, that is ten seconds; it applies only to the TCP connect on the secure path.
     */
    private static final int CONNECT_TIMEOUT = 10000; // in milliseconds
    private static final Logger LOGGER = LoggerFactory.getLogger(SslHelper.class);

    private SslHelper() {
        // do not instantiate this class
    }

    public static Socket createSocket(ServerAddress serverAddress, LayeredSocketFactory sslSocketFactory,
                                      TLSProtocolVersion tlsProtocolVersion) throws IOException {
        return createSocket(serverAddress.useSsl(), serverAddress.getHostName(), serverAddress.getPort(),
                sslSocketFactory, tlsProtocolVersion);
    }

    /**
     * The secure path requires sslSocketFactory to be an IntegratedSSLSocketFactory, because it is
     * cast to that type to set the minimum TLS version.
     */
    public static Socket createSocket(boolean isSecure, String host, int port, LayeredSocketFactory sslSocketFactory,
                                      TLSProtocolVersion tlsProtocolVersion) throws IOException {
        Socket theSocket;
        if (isSecure) {
            theSocket = new Socket();
            SocketAddress socketAddr = new InetSocketAddress(host, port);
            theSocket.connect(socketAddr, CONNECT_TIMEOUT);

            // Any connect failure or timeout throws IOException from connect; this check also
            // turns a socket left unconnected into an IOException.
            if (!theSocket.isConnected()) {
                LOGGER.error("Could not connect socket.");
                throw new IOException("Cannot connect socket!");
            }
            ((IntegratedSSLSocketFactory)sslSocketFactory).setMinTLSProtocolVersion(tlsProtocolVersion);
            // The true flag asks the factory to close the wrapped TCP socket when the returned TLS
            // socket is closed.
            theSocket =  sslSocketFactory.createSocket(theSocket, host, port, true);
        } else {
            // The plain path uses the Socket(host, port) constructor, so it has no explicit
            // connect timeout and ignores both the factory and the TLS version.
            theSocket = new Socket(host, port);
        }
        return theSocket;
    }
}
