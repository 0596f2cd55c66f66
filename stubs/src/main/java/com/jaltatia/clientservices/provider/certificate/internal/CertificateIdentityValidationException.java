// Stand-in for the client SDK's certificate store internals (plain Java crypto): see stubs/README.md.
package com.jaltatia.clientservices.provider.certificate.internal;

/** A server certificate does not name the server. */
public class CertificateIdentityValidationException extends Exception {
    public CertificateIdentityValidationException(String message) {
        super(message);
    }
}
