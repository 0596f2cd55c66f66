package com.jaltatia.android.flare.certs.model;

/**
 * Notified when the identity certificate is installed or removed.
 */
public interface IdentityCertificateChangeListener {
    /**
     * Called when a new identity certificate has been set up successfully.
     */
    void onIdentityCertificateInstalled();

    /**
     * Called when the previously installed identity certificate has been removed.
     */
    void onIdentityCertificateUninstalled();
}
