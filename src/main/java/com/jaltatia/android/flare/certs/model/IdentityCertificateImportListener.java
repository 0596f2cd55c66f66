package com.jaltatia.android.flare.certs.model;

/**
 * A callback interface to be implemented by UI implementation of a client identity certificate importer.
 */
public interface IdentityCertificateImportListener {
    /**
     * To be called if passing of client identity certificate PKCS#12 data failed because the PKCS#12 data
     * wasn't provided.
     */
    void onPkcs12CredentialsNotProvided();

    /**
     * To be called if SCEP enrollment for client identity certificate has failed because the SCEP credentials
     * weren't provided.
     */
    void onScepCredentialsNotProvided();

    /**
     * To be called if importing of the client identity certificate using one of the supported options succeeds.
     */
    void onLocalCertificateImportSucceeded();

    /**
     * To be called if importing of the client identity certificate using one of the supported options fails.
     */
    void onLocalCertificateImportFailed();
}
