// Stand-in for the client SDK's certificate manager (in memory, no SCEP server): see README.
package com.jaltatia.clientservices.provider.certificate;

public class CertificateEnrollmentException extends Exception {
    private final CertificateEnrollmentResult enrollmentResult;

    public CertificateEnrollmentException(CertificateEnrollmentResult enrollmentResult) {
        this(enrollmentResult, "Certificate enrollment failed: " + enrollmentResult);
    }

    public CertificateEnrollmentException(CertificateEnrollmentResult enrollmentResult, String message) {
        super(message);
        this.enrollmentResult = enrollmentResult;
    }

    public CertificateEnrollmentResult getEnrollmentResult() {
        return enrollmentResult;
    }
}
