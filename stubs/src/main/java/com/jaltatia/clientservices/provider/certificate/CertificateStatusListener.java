// Stand-in for the client SDK's certificate manager (in memory, no SCEP server): see README.
package com.jaltatia.clientservices.provider.certificate;

import java.security.cert.X509Certificate;

public interface CertificateStatusListener {
    /** The identity certificate expires in {@code numberOfDaysToExpiry} days. */
    void onCertificateExpiryNotification(X509Certificate certificate, int numberOfDaysToExpiry);
}
