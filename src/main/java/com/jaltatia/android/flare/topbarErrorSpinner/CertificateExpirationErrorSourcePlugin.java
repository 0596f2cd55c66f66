/*
 * Raises and clears identity certificate expiry warnings in the error manager. It listens for
 * certificate status events from a CertificateManager passed at construction, when one exists, and
 * from the certificate manager of every UCClient reported as created after injection. An expiry
 * notification adds an expiration row entry that carries the days left. Uninstalling the identity
 * certificate clears all IDENTITY_CERTIFICATE_EXPIRY errors, while installing one does nothing.
 */
package com.jaltatia.android.flare.topbarErrorSpinner;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jaltatia.android.flare.certs.model.IdentityCertificateChangeListener;
import com.jaltatia.android.flare.certs.model.IdentityCertificateManager;
import com.jaltatia.clientservices.provider.certificate.CertificateManager;
import com.jaltatia.clientservices.provider.certificate.CertificateStatusListener;
import com.jaltatia.clientservices.uccl.UCClient;
import com.jaltatia.clientservices.uccl.UCClientCreationListener;
import com.jaltatia.clientservices.uccl.UCClientCreationNotifier;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.security.cert.X509Certificate;

@Singleton
public class CertificateExpirationErrorSourcePlugin implements ErrorSourcePlugin, UCClientCreationListener, CertificateStatusListener, IdentityCertificateChangeListener {

    /**
     * Field-injected after the constructor has already subscribed, so it is not set while the
     * constructor runs.
     */
    @Inject
    private ErrorManager errorManager;

    @Inject
    private UCClientCreationNotifier ucClientCreationNotifier;

    private final Logger log = LoggerFactory.getLogger(CertificateExpirationErrorSourcePlugin.class);

    /**
     * A null certificateManager skips the early subscription, and status events then come only
     * from managers of clients created later.
     */
    @Inject
    public CertificateExpirationErrorSourcePlugin(@Nullable CertificateManager certificateManager,
                                                  @NonNull IdentityCertificateManager identityCertificateManager) {
        if (certificateManager != null) {
            subscribeForCertificateStatusEvents(certificateManager);
        }
        identityCertificateManager.addIdentityCertificateChangeListener(this);
    }

    @Override
    public void onInjectionComplete() {
        // Deferred to injection completion because ucClientCreationNotifier is field-injected.
        ucClientCreationNotifier.addClientCreationListener(this);
    }

    @Override
    public void onClientCreated(@NonNull UCClient ucClient) {
        // Each created client adds one more subscription, so several clients mean several sources
        // feeding the same callback.
        subscribeForCertificateStatusEvents(ucClient.getCertificateManager());
    }

    @Override
    public void onIdentityCertificateInstalled() {
        // Do nothing
    }

    @Override
    public void onIdentityCertificateUninstalled() {
        // Clears every expiry warning of this type at once, whichever certificate or day count
        // raised it.
        errorManager.clearErrors(TopbarErrorType.IDENTITY_CERTIFICATE_EXPIRY);
    }

    @Override
    public void onCertificateExpiryNotification(X509Certificate certificate, int numberOfDaysToExpiry) {
        log.debug("Identity certificate expiry warning for {} days", numberOfDaysToExpiry);

        // Each notification builds a new entry from the day count; for example, a warning for 7
        // days creates an entry holding 7.
        errorManager.raiseError(new IdentityCertificateExpirationErrorRowEntry(numberOfDaysToExpiry));
    }

    private void subscribeForCertificateStatusEvents(@NonNull CertificateManager certificateManager) {
        // listen to certificate change
        certificateManager.addCertificateStatusListener(this);
    }
}
