package com.jaltatia.android.flare.csdk;

import com.jaltatia.clientservices.common.ScepConfiguration;
import com.jaltatia.clientservices.credentials.EnrollmentCredentialProvider;
import com.jaltatia.clientservices.provider.certificate.AppCertificateStoreException;
import com.jaltatia.clientservices.provider.certificate.AppCertificateStoreNotInUseException;
import com.jaltatia.clientservices.provider.certificate.CertificateEnrollmentCompletionHandler;
import com.jaltatia.clientservices.provider.certificate.CertificateStatusListener;
import com.jaltatia.clientservices.provider.certificate.CertificateStoreException;
import com.jaltatia.clientservices.provider.certificate.CertificateValidationCompletionHandler;

import java.security.InvalidKeyException;
import java.security.PrivateKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

/**
 * A helper class for getting and setting certificates.
 */
public interface CertificateManager {
    /**
     * Adds a {@link CertificateStatusListener}
     *
     * @param listener the listener to add.
     */
    void addCertificateStatusListener(CertificateStatusListener listener);

    /**
     * Deletes certificate store on the device.
     *
     * @throws AppCertificateStoreNotInUseException If certificate store is not supported by application
     */
    void deleteCertificateStore() throws AppCertificateStoreNotInUseException;

    /**
     * Deletes the client identity certificate chain from the certificate store.
     *
     * @throws CertificateStoreException if an error occurred while deleting the certificate chain.
     */
    void deleteClientIdentityCertificateChain() throws CertificateStoreException;

    /**
     * Enroll certificate using SCEP protocol.
     *
     * @param scepConfiguration         the SCEP configuration.
     * @param credentialProvider        provider to get credentials from user while enrollment.
     * @param completionHandler the {@link CertificateEnrollmentCompletionHandler} that will be completed when the
     *                          enrollment process is finished.
     */
    void enroll(ScepConfiguration scepConfiguration, EnrollmentCredentialProvider credentialProvider,
                CertificateEnrollmentCompletionHandler completionHandler);

    /**
     * Get all certificates installed in the Certificate Store.
     *
     * @return X509Certificate array containing the certificates
     * @throws AppCertificateStoreNotInUseException If certificate store is not supported by application
     */
    X509Certificate[] getCertificates() throws AppCertificateStoreNotInUseException;

    /**
     * Get the client identity certificate from certificate store.
     *
     * @return client identity certificate
     */
    X509Certificate getClientIdentityCertificate();

    /**
     * Check if the application has enabled use of certificate store.
     *
     * @return If certificate store is used by application
     */
    boolean isCertificateStoreInUse();

    /**
     * Removes a {@link CertificateStatusListener}
     *
     * @param listener the listener to remove.
     */
    void removeCertificateStatusListener(CertificateStatusListener listener);

    /**
     * Set certificates in certificate store.
     *
     * @param certificates X509Certificate array containing the certificates.
     * @throws CertificateEncodingException if any of the certificates could not be encoded
     * @throws AppCertificateStoreException on internal error while storing certificates.
     */
    void setCertificates(X509Certificate[] certificates) throws AppCertificateStoreException, CertificateEncodingException;

    /**
     * Store client identity certificate chain in Certificate Store.
     *
     * @param certificates X509Certificate array containing the certificates.
     * @param key  client identity certificate private key.
     * @throws CertificateEncodingException if any of the certificates could not be encoded
     * @throws AppCertificateStoreException on internal error while storing certificates.
     * @throws InvalidKeyException for a bad private key.
     */
    void setClientIdentityCertificateChain(X509Certificate[] certificates, PrivateKey key) throws CertificateEncodingException, AppCertificateStoreException, InvalidKeyException;

    /**
     * Validate certificates.
     *
     * @param chain certificates to validate.
     * @param handler the {@link CertificateValidationCompletionHandler} that will be completed when the
     *                        validation process is finished.
     */
    void validateCertificates(X509Certificate[] chain, CertificateValidationCompletionHandler handler);
}
