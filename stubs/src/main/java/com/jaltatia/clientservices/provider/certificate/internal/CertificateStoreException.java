// Stand-in for the client SDK's certificate store internals (plain Java crypto): see README.
package com.jaltatia.clientservices.provider.certificate.internal;

/** Reading or writing the identity certificate store failed. */
public class CertificateStoreException extends RuntimeException {
    public CertificateStoreException(String message) {
        super(message);
    }

    public CertificateStoreException(Throwable cause) {
        super(cause);
    }
}
