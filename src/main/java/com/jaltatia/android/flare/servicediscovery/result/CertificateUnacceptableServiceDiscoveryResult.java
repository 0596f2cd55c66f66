package com.jaltatia.android.flare.servicediscovery.result;

/**
 Subclass used to indicate that the certificate provided by the Web Service Discovery server is not accepted as valid.
 */
public final class CertificateUnacceptableServiceDiscoveryResult extends ServiceDiscoveryResult {

    private final String serverName;

    /**
     * The constructor is package-private; build instances through
     * ServiceDiscoveryResult.createCertificateFailureServiceDiscoveryResult.
     */
    CertificateUnacceptableServiceDiscoveryResult(String serverName) {
        super(ServiceDiscoveryResultType.CERTIFICATE_UNACCEPTABLE);
        this.serverName = serverName;
    }

    @Override
    public String getServerName() {
        return serverName;
    }

    @Override
    public String toString() {
        return getResultType() + " for " + serverName;
    }

}
