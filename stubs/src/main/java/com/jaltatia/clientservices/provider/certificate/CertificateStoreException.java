// Stand-in for the client SDK's certificate manager (in memory, no SCEP server): see README.
package com.jaltatia.clientservices.provider.certificate;

/** A certificate store operation failed (unchecked, as the application's callers expect). */
public class CertificateStoreException extends RuntimeException {
    public CertificateStoreException(String message) {
        super(message);
    }
}
