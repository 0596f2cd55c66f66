/*
 * Turns the asynchronous certificate validation of a CertificateManager into the blocking check
 * that X509TrustManager requires. Client and server chains both go through
 * validateCertificateChain. There a fresh CertificateValidationSynchronizer is handed to the
 * manager as the completion handler and the calling thread waits on its semaphore. The callback
 * either just releases the semaphore or first stores a CertificateException, which the waiting
 * thread then rethrows. The manager is fetched from the provider on each call.
 */
package com.jaltatia.clientservices.uccl.tls;

import com.jaltatia.clientservices.provider.certificate.CertificateManager;
import com.jaltatia.clientservices.provider.certificate.CertificateValidationCompletionHandler;
import com.jaltatia.clientservices.provider.certificate.CertificateValidationException;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.Semaphore;

import javax.inject.Provider;
import javax.inject.Singleton;
import javax.net.ssl.X509TrustManager;

/**
 * This TrustManager is used for secured connections managed directly via OkHttp client.
 */
@Singleton
public class CustomTrustManager implements X509TrustManager {
    private final Logger log = LoggerFactory.getLogger(CustomTrustManager.class);

    /**
     * Resolved on each use, so the manager current at handshake time, possibly null, is the one
     * consulted.
     */
    private final Provider<CertificateManager> certificateManagerProvider;

    public CustomTrustManager(Provider<CertificateManager> certificateManagerProvider) {
        this.certificateManagerProvider = certificateManagerProvider;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
        validateCertificateChain(x509Certificates);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
        validateCertificateChain(x509Certificates);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // An empty array, not null, is returned when no manager exists or its certificate store is
        // not in use.
        X509Certificate[] errorCertificates = new X509Certificate[]{};
        CertificateManager certificateManager = getCertificateManager();
        if (certificateManager != null && certificateManager.isCertificateStoreInUse()) {
            return certificateManager.getCertificates();
        } else {
            return errorCertificates;
        }
    }

    /**
     * Validates given certificate chain with CSDK validator. This method is synchronous.
     * @throws CertificateException this exception is thrown if certificate chain is not valid
     */
    private void validateCertificateChain(final X509Certificate[] chain) throws CertificateException {
        // A new synchronizer per call keeps concurrent handshakes from sharing one semaphore or
        // one stored result.
        final CertificateValidationSynchronizer completionHandler = new CertificateValidationSynchronizer();
        final CertificateManager certificateManager = getCertificateManager();
        if (certificateManager != null) {
            certificateManager.validateCertificates(chain, completionHandler);
            // Blocks until a callback releases the permit; a stored failure is rethrown here and
            // aborts the handshake.
            completionHandler.waitForResult();
        } else {
            throw new CertificateException("CSDK CertificateManager is unavailable");
        }
    }

    private CertificateManager getCertificateManager() {
        return certificateManagerProvider.get();
    }

    private final class CertificateValidationSynchronizer implements CertificateValidationCompletionHandler {
        /**
         * Zero initial permits mean waitForResult cannot pass until one of the callbacks releases
         * a permit.
         */
        private final Semaphore semaphore = new Semaphore(0);
        private CertificateException exception = null;

        public void waitForResult() throws CertificateException {
            // Interrupts do not end this wait.
            semaphore.acquireUninterruptibly();
            if (exception != null) {
                throw exception;
            }
        }

        @Override
        public void onSuccess() {
            log.debug("Certificate validation succeeded");
            semaphore.release();
        }

        @Override
        public void onError(CertificateValidationException e) {
            log.warn("Certificate validation failed: {}", e.getMessage());
            // Stored before release, so the woken thread sees it once it acquires the permit.
            exception = new CertificateException(e);
            semaphore.release();
        }
    }
}
