/*
 * Shows an identity-certificate expiry warning in the top bar and removes it when the identity
 * certificate is uninstalled. After injection, registerForEvents subscribes the plugin to
 * certificate status and identity-certificate change notifications. Each expiry notification
 * raises a row entry that carries the remaining day count. The entry's title is a plural string
 * formatted with that count, and equality includes the count, so entries for 5 and 4 days are
 * different errors. Installing a certificate has no effect here.
 */
package com.jaltatia.android.flare.error.source;

import android.content.res.Resources;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.certs.model.IdentityCertificateChangeListener;
import com.jaltatia.android.flare.certs.model.IdentityCertificateManager;
import com.jaltatia.android.flare.csdk.CertificateManager;
import com.jaltatia.android.flare.error.base.ErrorSourcePlugin;
import com.jaltatia.android.flare.error.base.TopbarErrorRowEntry;
import com.jaltatia.android.flare.error.base.TopbarErrorType;
import com.jaltatia.android.flare.error.mgr.ErrorRaiser;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.clientservices.provider.certificate.CertificateStatusListener;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.security.cert.X509Certificate;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CertificateExpirationErrorSourcePlugin implements ErrorSourcePlugin, CertificateStatusListener, IdentityCertificateChangeListener {

    private final Logger log = LoggerFactory.getLogger(CertificateExpirationErrorSourcePlugin.class);
    /**
     * Must be injected before any listener callback arrives, since both handlers dereference it.
     */
    @Inject protected ErrorRaiser errorRaiser;

    @Inject
    public CertificateExpirationErrorSourcePlugin() {
    }

    @Inject
    protected void registerForEvents(CertificateManager certificateManager, IdentityCertificateManager identityCertificateManager) {
        certificateManager.addCertificateStatusListener(this);
        identityCertificateManager.addIdentityCertificateChangeListener(this);
    }

    @Override
    public void onCertificateExpiryNotification(X509Certificate x509Certificate, int numberOfDaysToExpiry) {
        log.debug("Identity certificate expiry warning for {} days", numberOfDaysToExpiry);
        // A new entry is built on each notification, and its day count is part of equality.
        errorRaiser.raiseError(new IdentityCertificateExpirationErrorRowEntry(numberOfDaysToExpiry));
    }


    @Override
    public void onIdentityCertificateInstalled() {
    }

    @Override
    public void onIdentityCertificateUninstalled() {
        // Clears by type, so every expiry entry is removed, whatever its day count.
        errorRaiser.clearErrors(TopbarErrorType.IDENTITY_CERTIFICATE_EXPIRY);
    }

    @Override
    public String toString() {
        // Identity string from ObjectUtil rather than the field contents.
        return ObjectUtil.getObjectIdentity(this);
    }

    /**
     * Row entry whose title varies with the day count, so it overrides title lookup, equality and
     * hashing.
     */
    static final class IdentityCertificateExpirationErrorRowEntry extends TopbarErrorRowEntry {
        private static final int TITLE_ID = R.plurals.client_certificate_expiry_error_title;
        private static final int MESSAGE_ID = R.string.client_certificate_expiry_error_message;

        private final int expiryDays;

        IdentityCertificateExpirationErrorRowEntry(int expiryDays) {
            // Title and message ids are fixed; only the day count differs between instances.
            super(TopbarErrorType.IDENTITY_CERTIFICATE_EXPIRY,
                    TITLE_ID,
                    MESSAGE_ID,
                    true);
            this.expiryDays = expiryDays;
        }

        @Override
        public int getTitleId() {
            // Returns the inherited titleId, which is the plurals resource TITLE_ID.
            return titleId;
        }

        @Override
        public String getTitle(Resources res) {
            // The count both selects the plural form and fills the format argument; for example 1
            // picks the singular wording and 5 the plural form showing 5.
            return res.getQuantityString(getTitleId(), expiryDays, expiryDays);
        }

        @Override
        public String getNotificationMessage(Resources resources) {
            // The notification shows the formatted title rather than the fixed message.
            return getTitle(resources);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            IdentityCertificateExpirationErrorRowEntry that = (IdentityCertificateExpirationErrorRowEntry) o;
            // Compares the inherited fields plus expiryDays, so two entries differ only when one
            // of these does.
            return errorType == that.errorType
                    && messageId == that.messageId
                    && titleId == that.titleId
                    && isChevronVisible == that.isChevronVisible
                    && expiryDays == that.expiryDays;
        }

        @Override
        public int hashCode() {
            // Adds the day count to the base hash, so equal entries with the same base hash also
            // hash equally; for example 7 and 8 days differ by 1 when their base hash is the same.
            return super.hashCode()*31 + expiryDays;
        }
    }

}
