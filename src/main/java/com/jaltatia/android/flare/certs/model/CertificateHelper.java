package com.jaltatia.android.flare.certs.model;

import android.content.SharedPreferences;

import com.jaltatia.clientservices.provider.certificate.CertificateEnrollmentException;
import com.jaltatia.clientservices.uccl.autoconfig.AutoConfigException;
import com.jaltatia.clientservices.uccl.autoconfig.CertificateRetriever;

import java.net.MalformedURLException;
import java.security.cert.CertificateException;
import java.util.List;

/**
 * An instance of this class manages the creation and installation of a client identity certificate,
 * and the management of trusted CA certificates.
 */
public interface CertificateHelper {
    /**
     * The factory must be set before downloadCertificateData() has anything to download, because
     * that method calls it without a null check to create the retriever.
     */
    void setCertificateRetrieverFactory(CertificateRetriever.CertificateRetrieverFactory certificateRetrieverFactory);

    /**
     * @return true if there is a trust store, client identity certificate or SCEP change to process.
     */
    boolean isCertificateChangeToProcess();

    /**
     * Saves the trusted CA certificate URLs and writes the related values to the
     * provided SharedPreferences.Editor so they can be applied later to persist them.
     * @param certificateURLs The URLs of the trusted CA certificate files
     * @param destinationEditor Where the values are placed
     */
    void setTrustCertsValue(List<String> certificateURLs, SharedPreferences.Editor destinationEditor);
    /**
     * @param identityCertificateURL The URL of the new PKCS#12 file, to be installed as the client identity certificate
     */
    void setIdentityCertificateURL(String identityCertificateURL);
    /**
     * @param password The password for the PKCS#12 file, to be used to install the client identity certificate
     */
    void setIdentityCertificatePassword(String password);

    /**
     * Saves the provided SCEP configuration. The certificate will be enrolled when
     * {@link #processCertificateChanges} is called.
     * @param sharedPreferences Contains the relevant SCEP configuration information.
     * @param scepPassword The password to use for SCEP enrollment.
     */
    void setDataForScep(SharedPreferences sharedPreferences, String scepPassword);

    /**
     * Downloads the data related to the trusted CA certificates and/or client identity certificate,
     * as necessary. The saved data of the last PKCS#12 file is cleared if an empty PKCS12URL was set.
     * @param destinationEditor The SharedPreferences editor to write changed values to so they can be persisted.
     */
    void downloadCertificateData(SharedPreferences.Editor destinationEditor) throws AutoConfigException,
                                                                                        CertificateException,
                                                                                        MalformedURLException;
    /**
     * Adds the downloaded trusted CA certificates and/or client identity certificate, as necessary.
     */
    void processCertificateChanges() throws AutoConfigException,
                                            IdentityCertificateCreationException,
                                            CertificateEnrollmentException;

    /**
     * Converts the data from the last downloaded PKCS#12 file to a certificate
     * and installs it with the provided password. Use this in the situation when the last
     * client identity certificate processed was unable to be successfully created because
     * <code>processCertificateChanges()</code> threw an <code>IdentityCertificateCreationException</code>
     * with a reason of <code>CORRUPT_FILE_OR_BAD_PASSWORD</code>.
     *
     * @param password The password to use to extract the client identity certificate.
     * @throws AssertionError If there was no previously saved PKCS#12 data available to use.
     */
    void createCertificateWithProvidedPassword(String password) throws IdentityCertificateCreationException;
}
