// Stand-in for the client SDK's certificate manager (in memory, no SCEP server): see README.
package com.jaltatia.clientservices.provider.certificate;

public enum CertificateEnrollmentResult {
    SUCCESS,
    FAILED,
    WRONG_PASSWORD,
    CONNECTION_FAILED,
    CA_CERTIFICATE_INVALID,
    WRONG_CONFIGURATION,
    ALREADY_ENROLLED,
    REQUEST_PENDING,
    CLIENT_CERTIFICATE_MISSING,
    CLIENT_CERTIFICATE_BAD,
    CLIENT_CERTIFICATE_UNSUPPORTED,
    CLIENT_CERTIFICATE_REVOKED,
    CLIENT_CERTIFICATE_EXPIRED,
    CLIENT_CERTIFICATE_CA_UNKNOWN,
    FAILED_TO_SET_IDENTITY
}
