// Stand-in for the client SDK's network layer (plain Java and Netty, no native engine): see README.
package com.jaltatia.clientservices.network.security;

import com.jaltatia.clientservices.provider.certificate.CertificateManager;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/** Checks that a TLS server's certificate names the host the client connected to. */
public class IntegratedHostnameVerifier implements HostnameVerifier {
    private final CertificateManager certificateManager;

    public IntegratedHostnameVerifier(CertificateManager certificateManager) {
        this.certificateManager = certificateManager;
    }

    @Override
    public boolean verify(String host, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
    }
}
