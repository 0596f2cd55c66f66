// Stand-in for the client SDK's certificate manager (in memory, no SCEP server): see README.
package com.jaltatia.clientservices.provider.certificate;

public interface CertificateValidationCompletionHandler {
    void onSuccess();

    void onError(CertificateValidationException exception);
}
