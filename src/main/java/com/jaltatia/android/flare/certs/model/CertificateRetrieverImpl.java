package com.jaltatia.android.flare.certs.model;

import com.jaltatia.android.flare.login.wizard.DownloadServiceUtil;
import com.jaltatia.android.flare.util.CryptoUtil;
import com.jaltatia.clientservices.credentials.Challenge;
import com.jaltatia.clientservices.credentials.CredentialCompletionHandler;
import com.jaltatia.clientservices.credentials.CredentialProvider;
import com.jaltatia.clientservices.credentials.UserCredential;
import com.jaltatia.clientservices.downloadservice.DownloadCompletionHandler;
import com.jaltatia.clientservices.downloadservice.DownloadService;
import com.jaltatia.clientservices.downloadservice.DownloadServiceConfiguration;
import com.jaltatia.clientservices.downloadservice.DownloadServiceError;
import com.jaltatia.clientservices.uccl.ApplicationCredentialProvider;
import com.jaltatia.clientservices.uccl.autoconfig.AutoConfigException;
import com.jaltatia.clientservices.uccl.autoconfig.CertificateRetriever;
import com.jaltatia.clientservices.uccl.autoconfig.RetrieveCertificateException;
import com.jaltatia.clientservices.uccl.autoconfig.RetrieveConfigurationResultCode;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Semaphore;

/**
 * Used by the AutoConfig library to retrieve certificates and CA-trusted certificates. This class uses {@link DownloadService} to perform the 
 * actual retrieval.
 * 
 */
public class CertificateRetrieverImpl implements CertificateRetriever, CredentialCompletionHandler {

    /**
     * Blocking retriever: each download is started asynchronously and the calling thread waits on
     * the semaphore, so it must not be called on a thread the download callbacks need.
     */
    private final Logger log = LoggerFactory.getLogger(CertificateRetrieverImpl.class);

    private final CertificateFactory certificateFactory = CryptoUtil.getX509CertificateFactory();

    // Errors encountered while retrieving or decoding the CA-trusted certificates.
    private final List<CertificateError> certificateErrors = new ArrayList<>();

    // The CA-trusted certificates retrieved so far.
    private final List<X509Certificate> trustedCACertificates = new ArrayList<>();

    /**
     * Starts with no permits; every wait is matched by exactly one release from a download
     * callback or a credential callback.
     */
    private final Semaphore semaphore = new Semaphore(0);

    private final URL configURL;

    /**
     * Counts refused credential requests and is passed as the challenge failure count on the next
     * prompt.
     */
    private int failureCount;
    private String userID;
    private String password;
    /**
     * Asked for credentials when a download fails authentication.
     */
    private final ApplicationCredentialProvider applicationCredentialProvider;

    /** 
     * Used for every AutoConfig download
     */
    private final CredentialProvider autoConfigCredentialProvider;

    /** 
     * Used to download certificates 
     */
    private final DownloadService downloadService;

    /**
     * Default factory gives a fresh configuration for each download, so setting the credential
     * provider on one download does not leak into another.
     */
    private static final DownloadServiceConfigurationFactory DEFAULT_DOWNLOAD_SERVICE_CONFIGURATION_FACTORY = new DownloadServiceConfigurationFactory() {
        @Override public DownloadServiceConfiguration createDownloadServiceConfiguration() {
            return new DownloadServiceConfiguration();
        }
    };
    private DownloadServiceConfigurationFactory downloadServiceConfigurationFactory = DEFAULT_DOWNLOAD_SERVICE_CONFIGURATION_FACTORY;

    /**
     * Holds the error code of the last failed download; it is never reset, so it is only
     * meaningful when downloadedCert is null.
     */
    private RetrieveConfigurationResultCode result;

    /**
     * Shared between the download callback and the waiting thread; reset to null before each
     * download so a stale value is not mistaken for success.
     */
    private byte[] downloadedCert;

    /**
     * Relative certificate URLs are resolved against {@code configURL}.
     * 
     * @param applicationCredentialProvider
     *            the {@link ApplicationCredentialProvider} whose onAuthenticationChallenge() method is called
     *            when a download fails authentication.
     */
    public CertificateRetrieverImpl(URL configURL,
                                    ApplicationCredentialProvider applicationCredentialProvider,
                                    DownloadService downloadService,
                                    CredentialProvider autoConfigCredentialProvider) {
        this.configURL = configURL;
        this.applicationCredentialProvider = applicationCredentialProvider;
        this.downloadService = downloadService;
        this.autoConfigCredentialProvider = autoConfigCredentialProvider;
    }

    /**
     * Replaces the factory that creates the download service configurations
     */
    void setDownloadServiceConfigurationFactory(DownloadServiceConfigurationFactory downloadServiceConfigurationFactory) {
        this.downloadServiceConfigurationFactory = downloadServiceConfigurationFactory;
    }

    /**
     * The view reflects later additions, and is emptied when a download error clears the
     * underlying list.
     */
    @Override
    public List<X509Certificate> getTrustedCACertificates() {
        // use unmodifiableList to prevent modifications
        return Collections.unmodifiableList(trustedCACertificates);
    }

    /**
     * Check that we received both a username and a password 
     * 
     * @return true if both user name and password were provided, false otherwise
     */
    private boolean hasCredentials() {
        return ((userID != null) && (password != null));
    }

    /**
     * Download the CA certificates with the supplied relative URLs
     * @param relativeUrls the CA certificate URLs 
     * @throws AutoConfigException on failure to read the CA certificates
     * @throws CertificateException on failure to create an X509Certificate from the downloaded certificates
     * @throws MalformedURLException on failure using the download url
     */
    @Override
    public void retrieveTrustedCACertificates(Collection<String> relativeUrls) throws AutoConfigException, CertificateException, MalformedURLException {
        // Certificates from every URL accumulate into one list; errors are collected and only
        // reported after all URLs are tried.
        for (String relativeUrl : relativeUrls) {
            retrieveCertificate(createDownloadURL(relativeUrl));
        }
        // Any decode failure or empty result fails the whole trust store, even if other URLs
        // produced certificates.
        if (!certificateErrors.isEmpty()) {
            throw new AutoConfigException("Errors creating trust store");
        }
    }

    /**
     * Download the client identity certificate
     * @param relativeURL the relative url of the client identity certificate
     * @return the downloaded certificate
     * @throws MalformedURLException the relative url could not be converted to a valid URL
     * @throws CertificateException on failure to create an X509Certificate from the downloaded certificates
     * @throws AutoConfigException on failure to download the client identity certificate
     */
    @Override
    public byte[] downloadIdentityCertificateData(String relativeURL) throws MalformedURLException, CertificateException, AutoConfigException {
        URL certificateURL = createDownloadURL(relativeURL);
        log.debug("Downloading client identity cert from <{}>", certificateURL);
        return getCertificateData(certificateURL);
    }

    /*
     * Convert a relative url to a full url
     */
    private URL createDownloadURL(String relativeURL) throws MalformedURLException {
        return new URL(configURL, relativeURL);
    }

    @Override
    public void onCredentialProvided(UserCredential userCredential) {
        // Credentials are stored before releasing the semaphore so the waiting thread sees them
        // after acquire.
        userID = userCredential.getUsername();
        password = userCredential.getPassword();
        semaphore.release();
    }

    @Override
    public void onCredentialRequestRefused() {
        // No credentials are stored, so a refusal ends the retry with an AutoConfigException.
        failureCount++;
        semaphore.release();
    }

    /*
     * Retrieve from url as a certificate, and add it to the list of trusted CA certificates.
     * Certificate retrieval is performed using the {@link #downloadService}.
     */
    private void retrieveCertificate(URL url) throws CertificateException, AutoConfigException {
        byte[] certificateData = getCertificateData(url);
        extractCertificatesFromData(certificateData, url);
    }

    /*
     * Download the certificate data at url using the {@link #downloadService}, asking for
     * credentials and retrying if the download fails authentication.
     */
    private byte[] getCertificateData(final URL url) throws AutoConfigException, CertificateException {
        DownloadServiceConfiguration downloadServiceConfiguration = downloadServiceConfigurationFactory.createDownloadServiceConfiguration();
        downloadServiceConfiguration.setCredentialProvider(autoConfigCredentialProvider);

        // Cleared before the request so onError leaves it null and the failure branch runs.
        downloadedCert = null;
        downloadService.retrieveDataFromUrl(
                downloadServiceConfiguration,
                url,
                new DownloadCompletionHandler<byte[]>() {

                    @Override public void onSuccess(byte[] certData) {
                        log.debug("Downloaded CA certificate from <{}>", url);
                        downloadedCert = certData;
                        semaphore.release();
                    }

                    @Override public void onError(DownloadServiceError downloadServiceError) {
                        log.warn("Failed to download CA certificate from <{}> due to error {}", url, downloadServiceError);
                        result = DownloadServiceUtil.getResultForError(downloadServiceError);
                        semaphore.release();
                    }
                }
        );

        // An interrupt only logs and falls through, leaving downloadedCert possibly null and
        // handled as a failure.
        try {
            // wait for the certificate to complete downloading
            semaphore.acquire();
        } catch (InterruptedException e) {
            log.warn("Waiting for downloading cert with url {} interrupted", url);
        }

        if (downloadedCert == null) {
            // Authentication failures ask the user for credentials and retry recursively instead
            // of failing.
            if (result == RetrieveConfigurationResultCode.AUTH_FAILED) {
                downloadedCert = handleAuthenticationFailure(url);
            } else {
                log.warn("Downloaded certificate data is null, throwing an exception");
                // Any other download error discards certificates gathered so far before throwing.
                trustedCACertificates.clear();
                raiseExceptionForDownloadError(result, url);
            }
        }
        // Also reached after an authentication retry, returning the retried data.
        log.warn("Returning downloaded certs");
        return downloadedCert;
    }

    private static void raiseExceptionForDownloadError(RetrieveConfigurationResultCode result, URL url) 
            throws CertificateException, RetrieveCertificateException {
        // Certificate and TLS related codes become a bare CertificateException; everything else is
        // reported as a trusted certificate load failure for this URL.
        switch(result) {
        case CERT_INVALID:
        case BAD_IDENTITY_CERTIFICATE:
        case SECURE_CONNECTION_ERROR:
        case CLIENT_CERTIFICATE_REVOKED:
        case CLIENT_CERTIFICATE_EXPIRED:
            throw new CertificateException();
        default:
            throw new RetrieveCertificateException(RetrieveConfigurationResultCode.TRUSTED_CERTIFICATE_LOAD_FAILURE, url);
        }
    }

    private byte[] handleAuthenticationFailure(URL url) throws AutoConfigException, CertificateException {
        userID = null;
        password = null;
        // The challenge carries no host, realm or scheme; only the failure count and the auto
        // config challenger type identify it.
        Challenge authenticationChallenge = new Challenge("",			// host
                                                "",			// realm
                                                "",			// scheme
                                                true,			// isProxy
                                                false,			// isStale
                                                false,			// isDigestCapable
                                                false,			// isNTLMCapable
                                                failureCount,		// failureCount
                                                -1,			// request id
                                                Collections.emptyMap()	// parameters
                                                );
        applicationCredentialProvider.onAuthenticationChallenge(
            ApplicationCredentialProvider.ChallengerType.CHALLENGER_AUTO_CONFIG,
            authenticationChallenge,
            this
        );

        // wait for user to enter credentials
        try {
            // Blocks until onCredentialProvided or onCredentialRequestRefused releases the
            // semaphore.
            semaphore.acquire();
        } catch (InterruptedException e) {
            log.warn("Waiting for authentication credentials interrupted");
        }

        // Credentials are cleared before each prompt, so the retry only runs when new ones
        // were provided.
        if (hasCredentials()) {
            // After the credentials have been set, get the certificate again
            return getCertificateData(url);
        }

        throw new AutoConfigException("Certificate " + url + " required authentication");
    }

    /*
     * Create individual X509 certificates from the supplied binary data in {@code certificateData}.
     * Certificates can be in one of three formats:
     *   - single certificate is a binary certificate
     *   - single certificate in PEM format
     *   - multiple PEM certificates
     */
    private void extractCertificatesFromData(byte[] certificateData, final URL url) {
        CertificateUtil.extractCertificatesFromByteArray(certificateData, new CertificateUtil.CertificateAccumulator() {

            @Override
            public void onCertificateBytes(byte[] singleCertificateData) {
                X509Certificate certificate = extractCertificate(singleCertificateData, url);
                if (certificate != null) {
                    trustedCACertificates.add(certificate);
                }
            }
        });
        // Checks the whole accumulated list, so a URL with no certificates is only flagged when no
        // earlier URL added any.
        if (trustedCACertificates.isEmpty()) {
            log.warn("No certificates found in {}", url);
            certificateErrors.add(new CertificateError(url, "There were no certificates found."));
        }
    }

    /*
     * Return the single certificate encoded as binary data or return null in case of an error.
     */
    private X509Certificate extractCertificate(byte[] certificateData, URL url) {
        try {
            // A certificate that fails to decode is recorded and skipped so the remaining ones are
            // still processed.
            return CertificateUtil.decodeX509Certificate(certificateFactory, certificateData);
        } catch (CertificateException ce) {
            log.error("Could not create certificate from {}", url, ce);
            certificateErrors.add(new CertificateError(url, "There was a problem processing the certificate."));
            return null;
        }
    }

    /**
     * Lets the configuration creation be replaced, for example so a test can supply its own
     * configuration.
     */
    interface DownloadServiceConfigurationFactory {
        DownloadServiceConfiguration createDownloadServiceConfiguration();
    }

    static class CertificateError {
        private final URL certUrl;
        private final String errorText;
    
        CertificateError(URL url, String errorText) {
            certUrl = url;
            this.errorText = errorText;
        }

        public URL getCertUrl() {
            return certUrl;
        }

        public String getErrorText() {
            return errorText;
        }
    }
}
