package com.jaltatia.clientservices.uccl.autoconfig;

import java.net.MalformedURLException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.List;

/**
 * An interface for downloading required certificates prior
 * to the Config Server downloads.
 */
public interface CertificateRetriever {
    /**
     * Lets the caller supply how retrievers are created, for example a fresh instance per
     * configuration attempt.
     */
    public interface CertificateRetrieverFactory {
        CertificateRetriever createCertificateRetriever();
    }

    /**
     * Download the trusted CA certificates from the given list of URLs.
     *
     * @param ccsCertificateUrls The URLs of the certificates to download
     * @throws CertificateException
     * @throws AutoConfigException
     * @throws MalformedURLException
     */
    public void retrieveTrustedCACertificates(Collection<String> ccsCertificateUrls)
            throws CertificateException, AutoConfigException, MalformedURLException;

    /**
     * Get the trusted CA certificates.
     *
     * @return A list of trusted CA certificates.
     */
    public List<X509Certificate> getTrustedCACertificates();

    /**
     * Download the identity certificate from the given URL.
     *
     * @param identityCertficateUrl The URL of the identity certificate.
     * @return A byte[] containing the data of the identity certificate.
     * @throws CertificateException
     * @throws AutoConfigException
     * @throws MalformedURLException
     */
    public byte[] downloadIdentityCertificateData(String identityCertficateUrl)
            throws MalformedURLException, CertificateException, AutoConfigException;
}
