/*
 * Delegates hostname checks to an IntegratedHostnameVerifier built around the CertificateManager
 * current at call time, and rejects the host when no manager is available.
 */
package com.jaltatia.clientservices.uccl.tls;

import com.jaltatia.clientservices.network.security.IntegratedHostnameVerifier;
import com.jaltatia.clientservices.provider.certificate.CertificateManager;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import javax.inject.Provider;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * Certificate host verification is done by CSDK's IntegratedHostnameVerifier.
 */
class HostnameVerifierProxy implements HostnameVerifier {
    private final Logger log = LoggerFactory.getLogger(HostnameVerifierProxy.class);

    private final Provider<CertificateManager> certificateManagerProvider;

    public HostnameVerifierProxy(Provider<CertificateManager> certificateManagerProvider) {
        this.certificateManagerProvider = certificateManagerProvider;
    }

    @Override
    public boolean verify(String host, SSLSession sslSession) {
        // Fetched on each call, so a manager that becomes available later is used without
        // rebuilding this verifier.
        final CertificateManager certificateManager = certificateManagerProvider.get();
        if (certificateManager != null) {
            return new IntegratedHostnameVerifier(certificateManager).verify(host, sslSession);
        } else {
            log.warn("Can not validate hostname {} because CSDK's CertificateManager is unavailable", host);
            // Returning false makes the TLS client refuse the connection to this host.
            return false;
        }
    }
}
