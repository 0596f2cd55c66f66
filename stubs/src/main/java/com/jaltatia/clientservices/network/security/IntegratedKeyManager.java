// Stand-in for the client SDK's network layer (plain Java and Netty, no native engine): see README.
package com.jaltatia.clientservices.network.security;

import com.jaltatia.clientservices.network.util.IdentityHandler;
import com.jaltatia.clientservices.provider.certificate.CertificateManager;

import java.net.Socket;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.X509ExtendedKeyManager;

/** Offers the client identity certificate installed in the certificate manager to TLS servers that ask. */
public class IntegratedKeyManager extends X509ExtendedKeyManager {
    private static final String ALIAS = "client-identity";

    private final CertificateManager certificateManager;
    private final IdentityHandler identityHandler;

    public IntegratedKeyManager(CertificateManager certificateManager, IdentityHandler identityHandler) {
        this.certificateManager = certificateManager;
        this.identityHandler = identityHandler;
    }

    private String alias() {
        boolean present = certificateManager != null && certificateManager.getClientIdentityCertificate() != null;
        if (identityHandler != null) {
            identityHandler.setIdentityCertWasRequestedAndNull(!present);
        }
        return present ? ALIAS : null;
    }

    @Override
    public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket) {
        return alias();
    }

    @Override
    public String chooseEngineClientAlias(String[] keyType, Principal[] issuers, SSLEngine engine) {
        return alias();
    }

    @Override
    public String[] getClientAliases(String keyType, Principal[] issuers) {
        String alias = alias();
        return alias == null ? null : new String[] {alias};
    }

    @Override
    public String[] getServerAliases(String keyType, Principal[] issuers) {
        return null;
    }

    @Override
    public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
        return null;
    }

    @Override
    public X509Certificate[] getCertificateChain(String alias) {
        return ALIAS.equals(alias) && certificateManager != null ? certificateManager.getClientIdentityCertificateChain() : null;
    }

    @Override
    public PrivateKey getPrivateKey(String alias) {
        return ALIAS.equals(alias) && certificateManager != null ? certificateManager.getClientIdentityPrivateKey() : null;
    }
}
