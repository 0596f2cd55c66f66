package com.jaltatia.android.flare.certs.model;

/**
 * Callback API used to return status of importing the PKCS12 file
 */
public interface Pkcs12ImportResultReceiver {

    /**
     * Callback called to notify that import was successful
     */
    void onPkcs12ImportSuccess();

    /**
     * Callback for indicating import failure.
     */
    void onPkcs12ImportFailure();
}
