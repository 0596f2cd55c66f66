// Stand-in for the client SDK's certificate store internals (plain Java crypto): see README.
package com.jaltatia.clientservices.provider.certificate.internal;

/** A server certificate cannot be matched against the configured service domain. */
public class CertificateServiceDomainValidationException extends CertificateIdentityValidationException {
    public CertificateServiceDomainValidationException(String message) {
        super(message);
    }
}
