// Stand-in for the client SDK's network layer (plain Java and Netty, no native engine): see README.
package com.jaltatia.clientservices.network.security;

import com.jaltatia.clientservices.common.TLSProtocolVersion;
import com.jaltatia.clientservices.network.util.IdentityHandler;
import com.jaltatia.clientservices.provider.certificate.CertificateManager;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

/**
 * TLS sockets that trust what the certificate manager trusts, offer its client identity
 * certificate, and follow the client's minimum TLS version and cipher suites.
 */
public class IntegratedSSLSocketFactory extends org.apache.http.conn.ssl.SSLSocketFactory {
    /** Android's legacy SSLSocketFactory has no SSLContext constructor: the sockets come from this one. */
    private final javax.net.ssl.SSLSocketFactory contextSocketFactory;
    private final List<String> cipherSuites;
    private volatile TLSProtocolVersion minTLSProtocolVersion = TLSProtocolVersion.TLS1;

    public IntegratedSSLSocketFactory(CertificateManager certificateManager, IdentityHandler identityHandler,
                                      boolean cipherSuiteDomesticBackup, List<String> cipherSuites)
            throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super((java.security.KeyStore) null);
        this.contextSocketFactory = createContext(certificateManager, identityHandler).getSocketFactory();
        this.cipherSuites = cipherSuites == null ? new ArrayList<String>() : new ArrayList<>(cipherSuites);
    }

    private static SSLContext createContext(CertificateManager certificateManager, IdentityHandler identityHandler)
            throws NoSuchAlgorithmException, KeyManagementException {
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(new KeyManager[] {new IntegratedKeyManager(certificateManager, identityHandler)},
                new TrustManager[] {new IntegratedTrustManager(certificateManager)}, null);
        return context;
    }

    public void setMinTLSProtocolVersion(TLSProtocolVersion minTLSProtocolVersion) {
        this.minTLSProtocolVersion = minTLSProtocolVersion;
    }

    @Override
    public Socket createSocket() throws IOException {
        return secure(contextSocketFactory.createSocket());
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        SSLSocket sslSocket = (SSLSocket) secure(contextSocketFactory.createSocket(socket, host, port, autoClose));
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

    private Socket secure(Socket socket) {
        if (socket instanceof SSLSocket) {
            SecurityUtils.secure((SSLSocket) socket, minTLSProtocolVersion, cipherSuites);
        }
        return socket;
    }
}
