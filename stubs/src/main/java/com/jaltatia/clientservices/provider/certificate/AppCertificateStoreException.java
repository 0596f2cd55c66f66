// Stand-in for the client SDK's certificate manager (in memory, no SCEP server): see README.
package com.jaltatia.clientservices.provider.certificate;

public class AppCertificateStoreException extends CertificateStoreException {
    public AppCertificateStoreException(String message) {
        super(message);
    }
}
