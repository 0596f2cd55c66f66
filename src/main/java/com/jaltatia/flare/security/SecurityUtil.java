/*
 * Moves trusted certificates from an older on-device keystore file into the client's certificate
 * manager, and holds a small helper that strips markup tags from text. When a client is created,
 * the nested migrator deletes any existing certificate manager store. It then loads the legacy
 * keystore with a password built from part of the device serial number, collects the accepted
 * issuers of every X.509 trust manager built from it, and hands them to the manager. Only if that
 * import succeeds is the legacy file deleted. The migrator then unregisters itself as a creation
 * listener.
 */
package com.jaltatia.flare.security;

import android.content.Context;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.credentials.CredentialsStoreException;
import com.jaltatia.android.flare.util.CryptoUtil;
import com.jaltatia.clientservices.provider.certificate.CertificateManager;
import com.jaltatia.clientservices.uccl.UCClient;
import com.jaltatia.clientservices.uccl.UCClientCreationListener;
import com.jaltatia.clientservices.uccl.UCClientCreationNotifierImpl;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Utility class to operate with SSL structures (like keystore) and conversion.
 */
public final class SecurityUtil {
    public static final String LEGACY_KEYSTORE_FILENAME = "trusted-credentials";

    private static final Logger LOG = LoggerFactory.getLogger(SecurityUtil.class);
    private static final TrustManager[] EMPTY_TRUST_MANAGERS = new TrustManager[]{};

    /**
     * Matches a '<' through its closing '>' and treats quoted runs as opaque, so a '>' inside
     * quotes does not end the tag.
     */
    private static final String MARKUP_TAG_PATTERN = "<(\"[^\"]*\"|'[^']*'|[^'\">])*>";

    private SecurityUtil() {
    }

    public static boolean doesLegacyPrivateTrustStoreExist(Context context) {
        return CryptoUtil.doesKeyStoreFileExist(context, LEGACY_KEYSTORE_FILENAME);
    }

    /**
     * Flattens the accepted issuers of every X.509 trust manager into one array; an empty manager
     * array gives an empty result.
     */
    private static X509Certificate[] getAcceptedIssuers(TrustManager[] trustManagers) {
        final List<X509Certificate> certs = new ArrayList<>();
        iterate(trustManagers, new X509TrustManagerRunnable() {
            @Override
            public void run(X509TrustManager x509TrustManager) {
                Collections.addAll(certs, x509TrustManager.getAcceptedIssuers());
            }
        });
        return certs.toArray(new X509Certificate[certs.size()]);
    }

    /**
     * Builds trust managers with the platform default algorithm over the given keystore; a missing
     * default algorithm or a keystore init failure is raised as AssertionError rather than
     * returned.
     */
    private static TrustManager[] getTrustManagers(KeyStore keystore) {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keystore);
            return trustManagerFactory.getTrustManagers();
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            throw new AssertionError(e);
        }
    }

    /*
     * get serial number of device for trust store file password
     */
    private static char[] getTrustStoreSerialNumber() {
        char[] rawSerialNumber = FlareApplication.getDeviceSerialNumber();
        
        char[] tmpSerialNumber  = Arrays.copyOfRange(rawSerialNumber, 10, 26);
        char[] trustStoreSerialNum = new char[8];
        
        int trustStoreIndex = 0;
        // obtain only even characters
        for (int i=0; i<tmpSerialNumber.length; i++) {
            if ((i % 2) == 0) {
                trustStoreSerialNum[trustStoreIndex] = tmpSerialNumber[i];
                trustStoreIndex++;
            }
        }
        return trustStoreSerialNum;
    }

    /**
     * A keystore that cannot be loaded yields no trust managers, so the migration then imports an
     * empty certificate list instead of failing.
     */
    private static TrustManager[] getDelegates(Context context) {
        try {
            return getTrustManagers(CryptoUtil.loadKeyStoreFromFile(context, LEGACY_KEYSTORE_FILENAME, getTrustStoreSerialNumber()));
        } catch (CredentialsStoreException e) {
            // key store could not be loaded, return empty array
            LOG.warn("Error dealing with TrustManager delegates", e);
            return EMPTY_TRUST_MANAGERS;
        }
    }

    /**
     * Trust managers that are not X509TrustManager are skipped silently.
     */
    private static void iterate(TrustManager[] trustManagers, X509TrustManagerRunnable command) {
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                command.run((X509TrustManager) trustManager);
            }
        }
    }

    private interface X509TrustManagerRunnable {
        void run(X509TrustManager x509TrustManager);
    }

    /**
     * Removes every tag and keeps the text between tags, e.g. "a<b x='>'>c" becomes "ac"; a null
     * value throws NullPointerException.
     */
    public static String sanitize(String value) {
        return value.replaceAll(MARKUP_TAG_PATTERN, "");
    }

    /**
     * Implementation of the {@link UCClientCreationListener} interface that imports private trust store certificates
     * into the CCS Certificate Manager.
     * <p>
     * Additionally this implementation removes the previous private trust store file and resets the {@link
     * CertificateManager} private trust store.
     */
    public static class PrivateTrustStoreMigrator implements UCClientCreationListener {

        private final Logger log = LoggerFactory.getLogger(PrivateTrustStoreMigrator.class);
        private final Context context;

        /**
         * Set only in onClientCreated, so the migration steps below must not run before it.
         */
        private CertificateManager certificateManager;

        public PrivateTrustStoreMigrator(Context context) {
            this.context = context;
        }

        /**
         * The finally block unregisters the listener even when migration throws, so the migration
         * is attempted once per registration.
         */
        @Override
        public void onClientCreated(UCClient ucClient) {
            certificateManager = ucClient.getCertificateManager();
            try {
                migratePrivateTrustStore();
            } finally {
                preventThisTaskFromRunningAgain();
            }
        }

        /**
         * The certificate manager store is cleared before import so only legacy certificates
         * remain. On an encoding failure the method returns early and keeps the legacy file for
         * another attempt.
         */
        private void migratePrivateTrustStore() {
            try {
                deletePreviousCertificateManagerPrivateTrustStore();
                importLegacyCertificatesIntoCertificateManager();
            } catch (CertificateEncodingException e) {
                log.debug("Unable to migrate legacy private trust store: {}", e.getMessage());
                return;
            }
            removeLegacyPrivateTrustStore();
        }

        private void deletePreviousCertificateManagerPrivateTrustStore() {
            if (certificateManager.isCertificateStoreInUse()) {
                log.debug("Removing previous instance of new certificate manager private trust store.");
                certificateManager.deleteCertificateStore();
            }
        }

        private void importLegacyCertificatesIntoCertificateManager() throws CertificateEncodingException {
            log.info("Importing legacy private trust store into new certificate manager.");
            certificateManager.setCertificates(getAcceptedIssuers(getDelegates(context)));
        }

        private void removeLegacyPrivateTrustStore() {
            log.debug("Removing legacy private trust store.");
            // The boolean from delete is ignored, so a file that stays is not reported.
            context.getFileStreamPath(LEGACY_KEYSTORE_FILENAME).delete();
        }

        private void preventThisTaskFromRunningAgain() {
            UCClientCreationNotifierImpl.getInstance().removeClientCreationListener(this);
        }
    }
}
