// Stand-in for the client SDK's certificate manager (in memory, no SCEP server): see README.
package com.jaltatia.clientservices.provider.certificate;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

public interface CertificateEnrollmentCompletionHandler {
    void onSuccess(X509Certificate[] certificates, PrivateKey privateKey);

    void onError(CertificateEnrollmentException exception);
}
