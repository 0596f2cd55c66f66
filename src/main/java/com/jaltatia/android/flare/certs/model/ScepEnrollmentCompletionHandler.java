package com.jaltatia.android.flare.certs.model;

import com.jaltatia.clientservices.provider.certificate.CertificateEnrollmentResult;

/**
 * Notifies the implementer of when SCEP enrollment is complete (success or failure).
 *<p>
 * The callback is used to notify the application when the operation has completed and the
 * implementer can then take the appropriate action (if any).
 */
public interface ScepEnrollmentCompletionHandler {

    /**
     * Called when the SCEP certificate enrollment has successfully completed.
     */
    void onScepEnrollmentSuccess();

    /**
     * Called when the SCEP certificate enrollment has failed.
     *
     * @param result The result code indicating the failure reason.
     */
    void onScepEnrollmentFailure(CertificateEnrollmentResult result);

    /**
     * Called when the SCEP certificate enrollment has failed as retrying to get the certificate password fails.
     */
    void onScepEnrollmentPasswordFailure();
}
