package com.jaltatia.android.flare.certs.model;

import android.app.Activity;

import com.jaltatia.clientservices.provider.certificate.AppCertificateStoreException;

import java.security.InvalidKeyException;
import java.security.PrivateKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

/**
 * This is an interface for an entity that manages client identity certificate.
 * It supports SCEP enrollment procedure to retrieve the certificate from the SIP domain server,
 * installation of the certificate directly on the client, and uninstallation of the installed
 * client identity certificate. 
 */
public interface IdentityCertificateManager extends ScepEnroller {
    /**
     * Adds a given listener that will be notified of changes in the state of client identity certificate
     * (its installation or removal). Does nothing if listener was already added.
     *
     * @param listener a listener to be notified of changes in the state of client identity certificate.
     */
    void addIdentityCertificateChangeListener(IdentityCertificateChangeListener listener);

    /**
     * Removes a previously added client identity certificate change listener. Does nothing if listener wasn't
     * added to the manager.
     *
     * @param listener a previously added client identity certificate change listener to be removed.
     */
    void removeIdentityCertificateChangeListener(IdentityCertificateChangeListener listener);

    /**
     * Determines whether the client identity certificate is configured to be retrieved
     * from the SIP domain server using SCEP protocol.
     *
     * @return true if the client identity certificate can be enrolled using SCEP, or
     *         false if not, which indicates that it needs to be installed directly
     *         on the client.
     */
    boolean isScepConfigured();

    /**
     * Determines whether the client identity certificate is installed using
     * SCEP enrollment.
     *
     * @return true if the identity certificate is installed using SCEP enrollment,
     *         or false if not (or if no certificate is installed at all).
     */
    boolean isScepCertificateInstalled();

    /**
     * Retrieves the client identity certificate if one is available.
     *
     * @return the client identity certificate, or {@code null} if there is no valid
     *         client identity certificate installed.
     */
    X509Certificate getClientIdentityCertificate();

    /**
     * Install the client identity certificate and its corresponding private key.
     *
     * @param clientCertificates the client identity certificate chain; the client identity certificate resides at
     *                           the first position of the chain.
     * @param privateKey the private key corresponding to the first certificate in the certificate chain.
     *
     * @throws java.security.cert.CertificateEncodingException if the client certificates cannot be encoded
     * @throws InvalidKeyException if the private key is inappropriate for initializing the client library
     */
    void installIdentityCertificate(X509Certificate[] clientCertificates, PrivateKey privateKey)
            throws CertificateEncodingException, AppCertificateStoreException, InvalidKeyException;

    /**
     * Attempts to retrieve certificate chain and private key for given certificate/key alias previously selected by
     * user from Android keychain and then calls {@link #installIdentityCertificate(X509Certificate[], PrivateKey)}.
     * For this to work, the identity certificate needs to be already installed in the Android keychain.
     * <p>
     * If the import fails, a warning is logged.
     *
     * @param keyAlias the alias of the key in {@code android.security.KeyChain}
     */
    void installIdentityCertificateFromPlatform(String keyAlias);

    /**
     * Attempts to launch Android's certificate picker dialog. The alias picked by the user is then installed
     * using {@link #installIdentityCertificateFromPlatform(String)}.
     *
     * @param activity the containing Android activity.
     */
    void launchPlatformIdentityCertificatePicker(Activity activity);

    /**
     * Clears the cached identity certificate state and
     * removes any locally installed client identity certificate; the app
     * will then have no client identity certificate that could be used for
     * authentication to the server over TLS protocol.
     */
    void uninstallIdentityCertificate();

    /**
     * Removes the whole certificate store, not only the identity certificate.
     */
    void deleteCertificateStore();
}
