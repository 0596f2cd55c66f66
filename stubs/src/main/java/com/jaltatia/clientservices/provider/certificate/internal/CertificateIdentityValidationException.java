// Stand-in for the client SDK's certificate store internals (plain Java crypto): see README.
package com.jaltatia.clientservices.provider.certificate.internal;

/** A server certificate does not name the server. */
public class CertificateIdentityValidationException extends Exception {
    public CertificateIdentityValidationException(String message) {
        super(message);
    }
}
