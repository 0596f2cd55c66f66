package com.jaltatia.android.flare.certs.ui;

import com.jaltatia.clientservices.uccl.autoconfig.RetrieveConfigurationResult;

/**
 * Implemented by the activity hosting a certificate credentials dialog (PKCS#12 password, SCEP
 * credentials) to hear how the dialog ended.
 */
public interface CertificatePasswordDialogListener {

    /**
     * The credentials were entered and the certificate installed.
     *
     * @param result the configuration result to carry on with
     */
    void onCredentialsEntered(RetrieveConfigurationResult result);

    /**
     * The dialog was closed without the credentials.
     */
    void onRequestCancelled();
}
