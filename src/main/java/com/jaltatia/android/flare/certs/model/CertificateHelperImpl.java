package com.jaltatia.android.flare.certs.model;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import com.jaltatia.android.flare.credentials.CredentialsEncrypter;
import com.jaltatia.android.flare.csdk.CertificateManager;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.CryptoUtil;
import com.jaltatia.android.flare.util.DataLockerException;
import com.jaltatia.clientservices.provider.certificate.AppCertificateStoreException;
import com.jaltatia.clientservices.provider.certificate.AppCertificateStoreNotInUseException;
import com.jaltatia.clientservices.provider.certificate.CertificateEnrollmentException;
import com.jaltatia.clientservices.provider.certificate.CertificateEnrollmentResult;
import com.jaltatia.clientservices.uccl.ApplicationCredentialProvider;
import com.jaltatia.clientservices.uccl.autoconfig.AutoConfigException;
import com.jaltatia.clientservices.uccl.autoconfig.CertificateRetriever;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.net.MalformedURLException;
import java.security.InvalidKeyException;
import java.security.PrivateKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

/**
 * The main application-level entry point for managing operations which setup or change the use of certificates
 * used by CSDK (i.e. private trust stores or a client identity certificate).
 */
public class CertificateHelperImpl implements CertificateHelper {
    private static final String CERTIFICATE_STORE_EXCEPTION = "Internal Certificate store error: {}";
    private static final String CERTIFICATE_ENCODING_EXCEPTION = "Certificate exception while attempting to encode certificate: {}";
    private static final String CERTIFICATE_STORE_NOT_IN_USE = "Internal Certificate store not in use: {}";
    private final Logger log = LoggerFactory.getLogger(CertificateHelperImpl.class);

    @Inject @DefaultSharedPreferences protected SharedPreferences preferences;
    @Inject protected ScepEnroller scepEnroller;
    @Inject protected IdentityCertificateManager identityCertificateManager;
    @Inject protected ApplicationCredentialProvider passwordChangeDetector;
    @Inject protected IdentityCertificateFactory identityCertificateFactory;
    @Inject protected CertificateManager certificateManager;
    @Inject protected CredentialsEncrypter credentialsEncrypter;

    private TrustStoreChange trustStoreChange = TrustStoreChange.NO_CHANGE;
    private DownloadTrustCertsRequest downloadTrustCerts;
    private boolean removeIdentityCertificate = false;
    private DownloadIdentityCertificateRequest downloadIdentityCert;
    private ScepEnrollmentRequest scepEnrollmentRequest;

    private boolean clearSavedCertificateData = false;
    private CertificateRetriever.CertificateRetrieverFactory certificateRetrieverFactory;

    @Inject
    public CertificateHelperImpl() {
    }

    /**
     * Assigns the factory used to create a certificate retriever.
     */
    @Override
    public void setCertificateRetrieverFactory(CertificateRetriever.CertificateRetrieverFactory certificateRetrieverFactory) {
        this.certificateRetrieverFactory = certificateRetrieverFactory;
    }

    /**
     * Enumeration of possible trust store changes that are detected here in the application level.
     * The trust store that this enumeration refers to is the private one, which if in use, contains
     * the CA certificates configured by <code>TRUSTCERTS</code> in the autoconfiguration file.
     */
    enum TrustStoreChange {
        NO_CHANGE,
        REPLACE_CERTS,     // TRUSTCERTS is set, so the private trust store is to be replaced with the downloaded certificates
        REMOVE_TRUST_STORE // TRUSTCERTS is empty, so the private trust store is to be removed if present
    }

    /**
     * Examines the requested trust store change against the current state of the private trust store.
     *
     * @return true if the private trust store should be updated; false otherwise.
     */
    private boolean detectTrustStoreChange() {
        switch (trustStoreChange) {
            case REMOVE_TRUST_STORE:
                // A change is only needed to trust store if in fact a trust store exists to be removed
                return certificateManager.isCertificateStoreInUse();
            case REPLACE_CERTS:
                // A change is needed unless the certificate download failed
                // or the downloaded certificates equal the ones in the private trust store.
                return downloadTrustCerts != null &&
                       downloadTrustCerts.wasSuccessfullyDownloaded() &&
                       isPrivateTrustStoreDifferent();
            case NO_CHANGE:
                return false;
        }
        throw new AssertionError("Unreachable because all enum values covered in the switch");
    }

    private boolean isTrustStoreToChange() {
        boolean isChange = detectTrustStoreChange();
        if (isChange) {
            log.info("Change to private trust store");
        }
        return isChange;
    }

    /**
     * Examines whether removal of the client identity certificate was requested or a new
     * PKCS12 file was downloaded.
     *
     * @return true if this class should change the client identity certificate; false otherwise.
     */
    private boolean detectIdentityCertificateChange() {
        // Removal counts as a change even if the new PKCS#12 download is unchanged.
        return removeIdentityCertificate ||
                (downloadIdentityCert != null && downloadIdentityCert.wasSuccessfullyDownloaded());
    }

    /**
     * @return true if there is an existing client identity certificate in use by CSDK; false otherwise.
     */
    private boolean isIdentityCertificateInUse() {
        return identityCertificateManager.getClientIdentityCertificate() != null;
    }

    private boolean isIdentityCertificateToChange() {
        boolean isChange = detectIdentityCertificateChange();
        if (isChange) {
            log.info("Change to client identity certificate");
        }
        return isChange;
    }

    /**
     * Detects whether SCEP enrollment is requested.
     *
     * @return {@code true} if SCEP enrollment is requested, {@code false} otherwise.
     */
    private boolean isScepToChange() {
        boolean isChange = scepEnrollmentRequest != null;
        if (isChange) {
            log.info("SCEP enrollment is requested");
        }

        return isChange;
    }

    @Override
    public boolean isCertificateChangeToProcess() {
        return isTrustStoreToChange() || isIdentityCertificateToChange() || isScepToChange();
    }

    private boolean isIdentityCertificatePasswordNeeded() {
        // A password is required whenever a PKCS12URL was set.
        return downloadIdentityCert != null && !downloadIdentityCert.isPasswordSet();
    }

    /**
     * Saves the certificate URLs to download, but delays triggering the download until downloadCertificateData().
     * is called. The <code>TrustStoreChange</code> enum is also set here, so that isTrustStoreToChange()
     * will know what to return.
     */
    @Override
    public void setTrustCertsValue(List<String> certificateURLs, SharedPreferences.Editor destinationEditor) {
        // An empty list, or an empty first entry, counts as "TRUSTCERTS empty". For example, [""]
        // removes the store, while ["", "u"] keeps the first entry and tries to download both.
        if (certificateURLs.isEmpty() || certificateURLs.get(0).isEmpty()) {
            log.debug("TRUSTCERTS is empty, so will remove private trust store if present");
            trustStoreChange = TrustStoreChange.REMOVE_TRUST_STORE;
        } else {
            downloadTrustCerts = new DownloadTrustCertsRequest(certificateURLs);
            trustStoreChange = TrustStoreChange.REPLACE_CERTS;
        }
        // The flag is true only for REPLACE_CERTS. The raw URL set, including an empty entry, is
        // stored as given.
        destinationEditor.putBoolean("prefs_using_private_truststore", trustStoreChange == TrustStoreChange.REPLACE_CERTS);
        destinationEditor.putStringSet("TrustCerts", new HashSet<>(certificateURLs));
    }

    /**
     * Saves the identity certificate URL to download, but delays triggering the download until downloadCertificateData().
     */
    @Override
    public void setIdentityCertificateURL(String identityCertificateURL) {
        // An empty URL removes an installed certificate. When no certificate is installed, it
        // instead clears the saved PKCS#12 data on the next download.
        if (TextUtils.isEmpty(identityCertificateURL)) {
            if (isIdentityCertificateInUse()) {
                log.debug("Will remove installed identity certificate because of empty PKCS12URL");
                removeIdentityCertificate = true;
            } else {
                log.debug("Ignoring empty PKCS12URL because no identity certificate in use");

                // The saved certificate data is cleared in downloadCertificateData().
                clearSavedCertificateData = true;
            }
        } else {
            downloadIdentityCert = new DownloadIdentityCertificateRequest(identityCertificateURL);
        }
    }

    /**
     * Saves the password for the PKCS#12 file set by setIdentityCertificateURL().
     */
    @Override
    public void setIdentityCertificatePassword(String identityCertificatePassword) {
        if (downloadIdentityCert == null) {
            log.warn("Received PKCS12PASSWORD to save when no PKCS12URL set.");
        } else {
            downloadIdentityCert.setPassword(identityCertificatePassword);
        }
    }

    @Override
    public void setDataForScep(SharedPreferences sharedPreferences, String scepPassword) {
        if (!ScepConfigUtil.isScepConfigured(sharedPreferences)) {
            return;
        }

        // SCEP is skipped when a PKCS#12 URL is pending or PKCS#12 data was saved earlier, so a
        // PKCS#12 identity always takes precedence over SCEP enrollment.
        if (downloadIdentityCert != null || !getLastCertificateData().isEmpty()) {
            log.debug("Ignoring SCEP parameters because PKCS12URL was used");
            return;
        }

        // A configuration whose hash matches the hash saved earlier causes no re-enrollment, so a
        // repeated autoconfiguration does not enroll again.
        if (ScepConfigUtil.hashScepConfiguration(sharedPreferences).equals(ScepConfigUtil.getPreviousScepConfigurationHash(this.preferences))) {
            log.debug("Skipping SCEP enrollment because configuration hasn't changed");
            return;
        }

        // This stays empty when the password is null or encryption fails, so an empty value is
        // what gets stored in that case.
        String encryptedScepPass = "";
        if (scepPassword != null) {
            try {
                encryptedScepPass = credentialsEncrypter.encryptAsBase64String(scepPassword);
            } catch (DataLockerException e) {
                log.debug("SCEP password wasn`t encrypted", e.getMessage() + e.getCause());
            }
        }
        // Save scep data, so it is available when scep enrollment happens
        this.preferences.edit()
            .putString("scep_cert_url", String.valueOf(ScepConfigUtil.getScepServerURL(sharedPreferences)))
            .putString("scep_cert_dn", ScepConfigUtil.getScepDistinguishedName(sharedPreferences))
            .putString("scep_cert_cn", ScepConfigUtil.getScepCommonName(sharedPreferences))
            .putString("scep_password_enc", encryptedScepPass)
            .apply();

        // Enrollment is queued only when both a password and a common name exist; otherwise a flag
        // records the missing credentials and processCertificateChanges() does nothing for SCEP.
        if (!TextUtils.isEmpty(scepPassword) && !TextUtils.isEmpty(sharedPreferences.getString("scep_cert_cn", ""))) {
            scepEnrollmentRequest = new ScepEnrollmentRequest(scepEnroller, sharedPreferences, scepPassword);
        } else {
            IdentityCertificateStateUtil.setFlagForMissingScepCredentials(sharedPreferences);
        }
    }

    @Override
    public void downloadCertificateData(SharedPreferences.Editor destinationEditor) throws AutoConfigException,
                                                                                                    CertificateException,
                                                                                                    MalformedURLException {
        // The clear is written only to the caller's editor, so it takes effect once that editor is
        // applied. The flag is reset here so the clear happens just once.
        if (clearSavedCertificateData) {
            clearLastCertificateData(destinationEditor);
            clearSavedCertificateData = false;
        }

        boolean downloadTrust = downloadTrustCerts != null;
        boolean downloadIdentity = downloadIdentityCert != null;

        // Only create a retriever if there is something to download.
        if (!downloadTrust && !downloadIdentity) {
            return;
        }

        CertificateRetriever certificateRetriever =
                certificateRetrieverFactory.createCertificateRetriever();
        if (downloadTrust) {
            log.debug("TRUSTCERTS is not empty, so downloading {} certificate files", downloadTrustCerts.getNumCertificateURLs());
            downloadTrustCerts.download(certificateRetriever);
        }
        if (downloadIdentity) {
            downloadIdentityCert.download(certificateRetriever, destinationEditor);
        }
    }

    @Override
    public void processCertificateChanges() throws AutoConfigException,
                                                IdentityCertificateCreationException,
                                                CertificateEnrollmentException {
        // Both REMOVE_TRUST_STORE and REPLACE_CERTS delete any existing store first; only
        // REPLACE_CERTS installs the new one.
        if (detectTrustStoreChange()) {
            updatePrivateTrustStore();
        }

        if (removeIdentityCertificate) {
            identityCertificateManager.uninstallIdentityCertificate();
            clearLastCertificateData();
        }

        // PKCS#12 takes priority over SCEP, so a queued SCEP request runs only when no PKCS#12
        // request is pending.
        if (downloadIdentityCert != null) {
            if (isIdentityCertificatePasswordNeeded()) {
                log.warn("Skipping client identity certificate creation because of missing password.");
            } else {
                // downloadIdentityCert is null here when the downloaded contents matched the saved
                // copy, so this runs only for new data.
                updateIdentityCertificate();
            }
        } else if (scepEnrollmentRequest != null) {
            scepEnrollmentRequest.run();
        }
    }

    @Override
    public void createCertificateWithProvidedPassword(String password) throws IdentityCertificateCreationException {

        // This uses the base64 copy saved by the last changed download, not the in-memory request.
        byte[] lastCertBytes = getLastCertificateBytes();

        if (lastCertBytes == null) {
            log.error("No saved certificate data to use.");
            throw new AssertionError();
        }

        createAndSetIdentityCertificate(lastCertBytes, password.toCharArray());
    }

    /**
     * The comparison is by PEM text as a set, so ordering and duplicates are ignored. Downloading
     * {A,B} against a store holding {B,A} counts as no change.
     */
    private boolean isPrivateTrustStoreDifferent() {
        if (certificateManager.isCertificateStoreInUse()) {

            // Extract current certs PEM
            X509Certificate[] currentCerts = certificateManager.getCertificates();
            Set<String> currentCertsPem = new HashSet<>();
            for (X509Certificate cert : currentCerts) {
                currentCertsPem.add(CertificateUtil.pemEncodeCertificate(cert));
            }

            // Extract listed certs PEM
            Set<String> newCertsPem = new HashSet<>();
            List<X509Certificate> newCerts = downloadTrustCerts.getCertificates();
            for (X509Certificate cert : newCerts) {
                newCertsPem.add(CertificateUtil.pemEncodeCertificate(cert));
            }

            // If two sets of certificates are different in any way, we should overwrite our
            // private trust store so it's up to date with the contents downloaded from URL(s)
            return !currentCertsPem.equals(newCertsPem);

        } else {
            // We don't have a private trust store, but we do have some trust certificates
            // downloaded, so it's certainly different
            return true;
        }
    }

    /**
     * @throws AutoConfigException If the private trust store could not be deleted or updated
     *         with the CA certificates downloaded by downloadTrustCerts.download().
     */
    private void updatePrivateTrustStore() throws AutoConfigException {
        // Delete the old trust store, if there was one
        try {
            if (certificateManager.isCertificateStoreInUse()) {
                certificateManager.deleteCertificateStore();
            }
        } catch (AppCertificateStoreNotInUseException e) {
            log.warn(CERTIFICATE_STORE_NOT_IN_USE, e.getMessage());
            throw new AutoConfigException(e);
        }

        // Now install a new store.
        if (trustStoreChange == TrustStoreChange.REPLACE_CERTS) {
            try {
                List<X509Certificate> allCerts = downloadTrustCerts.getCertificates();
                // An empty download leaves the store deleted and not replaced.
                if (!allCerts.isEmpty()) {
                    log.debug("Adding {} certificates to the CSDK's private trust store", allCerts.size());
                    X509Certificate[] certs = allCerts.toArray(new X509Certificate[allCerts.size()]);
                    certificateManager.setCertificates(certs);
                }
            } catch (AppCertificateStoreNotInUseException e) {
                log.warn(CERTIFICATE_STORE_NOT_IN_USE, e.getMessage());
                throw new AutoConfigException(e);
            } catch (AppCertificateStoreException e) {
                log.warn(CERTIFICATE_STORE_EXCEPTION, e.getMessage());
                throw new AutoConfigException(e);
            } catch (CertificateEncodingException e) {
                log.warn(CERTIFICATE_ENCODING_EXCEPTION, e.getMessage());
                throw new AutoConfigException(e);
            }
        }
    }

    /**
     * Creates and installs the client identity certificate using the PKCS#12 file downloaded
     * by downloadCertificateData().
     * @throws IdentityCertificateCreationException if there was a problem processing the cert.
     *      Check the 'reason' field in the exception for valid/invalid cert state.
     */
    private void updateIdentityCertificate() throws IdentityCertificateCreationException {
        byte[] certificateBytes = downloadIdentityCert.getCertificateBytes();
        char[] password = downloadIdentityCert.getPassword();

        createAndSetIdentityCertificate(certificateBytes, password);
    }

    private void createAndSetIdentityCertificate(byte[] pkcs12Bytes, char[] password) throws IdentityCertificateCreationException {

        IdentityCertificateStateUtil.clearFlagForMissingCertificatePassword(preferences);

        try {
            Pair<X509Certificate[], PrivateKey> identityCertificate = createIdentityCertificate(pkcs12Bytes, password);

            identityCertificateManager.installIdentityCertificate(identityCertificate.first, identityCertificate.second);

        } catch (InvalidKeyException e) {
            log.warn("InvalidKeyException trying to install client identity certificate: {}", e.getMessage());
            throw new IdentityCertificateCreationException(IdentityCertificateImportFailure.INVALID_KEY,
                    e.getMessage(), e);
        } catch (CertificateEncodingException e) {
            log.warn("CertificateEncodingException trying to install client identity certificate: {}", e.getMessage());
            throw new IdentityCertificateCreationException(IdentityCertificateImportFailure.BAD_KEY_ENCODING,
                    e.getMessage(), e);
        }
    }

    private Pair<X509Certificate[], PrivateKey> createIdentityCertificate(byte[] pkcs12Bytes, char[] password)
            throws IdentityCertificateCreationException {
        try {
            identityCertificateFactory.extractIdentityCertificateFromPKCS12(pkcs12Bytes, password);
        } catch (IdentityCertificateCreationException ex) {
            // This reason marks the password as missing, so a later
            // createCertificateWithProvidedPassword() can retry using the saved bytes.
            if (ex.getReason() == IdentityCertificateImportFailure.CORRUPT_FILE_OR_BAD_PASSWORD) {
                IdentityCertificateStateUtil.setFlagForMissingCertificatePassword(preferences);
            }
            throw ex;

        }

        X509Certificate[] identityCertificateChain = identityCertificateFactory.getIdentityCertificateChain();
        PrivateKey identityPrivateKey = identityCertificateFactory.getIdentityPrivateKey();
        // A successful extraction clears the flag again, even though the caller already cleared it
        // before trying.
        IdentityCertificateStateUtil.clearFlagForMissingCertificatePassword(preferences);
        return new Pair<X509Certificate[], PrivateKey>(identityCertificateChain, identityPrivateKey);
    }

    private String getLastCertificateData() {
        return preferences.getString("last_PKCS12URL_data", "");
    }

    private byte[] getLastCertificateBytes() {
        String certData = getLastCertificateData();

        if (TextUtils.isEmpty(certData)) {
            return null;
        }

        return CryptoUtil.base64Decode(certData);
    }

    private void clearLastCertificateData() {
        SharedPreferences.Editor editor = preferences.edit();

        clearLastCertificateData(editor);
        editor.apply();
    }

    private void clearLastCertificateData(SharedPreferences.Editor editor) {
        log.debug("Clearing saved contents of last PKCS#12 file");
        editor.remove("last_PKCS12URL_data");
    }

    private void setLastCertificateData(byte[] contents, SharedPreferences.Editor editor) {
        log.debug("Saving contents of last PKCS#12 file");
        editor.putString("last_PKCS12URL_data", CryptoUtil.base64Encode(contents));
    }

    /**
     * Data object representing a request to download a list of trusted CA certificates.
     */
    private static class DownloadTrustCertsRequest {
        private final List<String> certificateURLs;
        private List<X509Certificate> certificates;

        public DownloadTrustCertsRequest(List<String> certificateURLs) {
            this.certificateURLs = certificateURLs;
        }

        public int getNumCertificateURLs() {
            return certificateURLs.size();
        }

        public List<X509Certificate> getCertificates() {
            return certificates;
        }

        public boolean wasSuccessfullyDownloaded() {
            // An empty certificate list counts as a failed download, so REPLACE_CERTS then makes
            // no change.
            return certificates != null && !certificates.isEmpty();
        }

        public void download(CertificateRetriever certificateRetriever) throws CertificateException,
                                                                                    AutoConfigException,
                                                                                    MalformedURLException {
            certificateRetriever.retrieveTrustedCACertificates(certificateURLs);
            certificates = certificateRetriever.getTrustedCACertificates();
        }
    }

    /**
     * Data object representing a request to download a PKCS#12 file containing a client identity certificate chain.
     */
    private class DownloadIdentityCertificateRequest {
        private final String url;
        private byte[] certificateBytes;
        private char[] password;

        public DownloadIdentityCertificateRequest(String url) {
            this.url = url;
        }

        public boolean isPasswordSet() {
            return password != null;
        }

        public char[] getPassword() {
            return password;
        }

        /**
         * Ignoring an empty password leaves isPasswordSet() false, so creation is skipped as if no
         * password had been given.
         */
        public void setPassword(String password) {
            // An empty password is ignored.
            if (!TextUtils.isEmpty(password)) {
                this.password = password.toCharArray();
            }
        }

        public byte[] getCertificateBytes() {
            return certificateBytes;
        }

        public boolean wasSuccessfullyDownloaded() {
            return certificateBytes != null;
        }

        public void download(CertificateRetriever certificateRetriever,
                             SharedPreferences.Editor destinationEditor)
                             throws CertificateException, AutoConfigException, MalformedURLException {
            byte[] downloaded = certificateRetriever.downloadIdentityCertificateData(url);
            String lastDownloaded = getLastCertificateData();

            String downloadedBase64 = CryptoUtil.base64Encode(downloaded);

            // Unchanged contents reset the outer downloadIdentityCert to null, so
            // processCertificateChanges() skips reinstalling the identity certificate and
            // detectIdentityCertificateChange() reports no change.
            if (downloadedBase64.equals(lastDownloaded)) {
                log.debug("PKCS12URL contents are unchanged from previous");
                downloadIdentityCert = null;
            } else {
                certificateBytes = downloaded;
                setLastCertificateData(downloaded, destinationEditor);
            }

            // The missing-password flag is written on every download, even when the contents are
            // unchanged.
            if (password == null) {
                IdentityCertificateStateUtil.setFlagForMissingCertificatePassword(destinationEditor);
            } else {
                IdentityCertificateStateUtil.clearFlagForMissingCertificatePassword(destinationEditor);
            }
        }
    }

    private static class ScepEnrollmentRequest implements ScepEnrollmentCompletionHandler {
        private final CountDownLatch latch = new CountDownLatch(1);
        private CertificateEnrollmentResult result;
        private final ScepEnroller scepEnroller;
        private final SharedPreferences scepPreferences;
        private final String password;

        public ScepEnrollmentRequest(ScepEnroller scepEnroller, SharedPreferences scepPreferences, String password) {
            this.scepEnroller = scepEnroller;
            this.scepPreferences = scepPreferences;
            this.password = password;
        }

        /**
         * This blocks the calling thread until one of the completion callbacks counts the latch
         * down.
         */
        public void run() throws  CertificateEnrollmentException {
            scepEnroller.startScepEnrollment(this, scepPreferences, password);

            try {
                // If interrupted, result can still be null, which is then reported as an
                // enrollment exception carrying null.
                latch.await();
            } catch (InterruptedException e) {
                LoggerFactory.getLogger(ScepEnrollmentRequest.class).warn(e.getMessage());
            }

            if (result != CertificateEnrollmentResult.SUCCESS) {
                throw new CertificateEnrollmentException(result);
            }
        }

        @Override
        public void onScepEnrollmentSuccess() {
            result = CertificateEnrollmentResult.SUCCESS;
            latch.countDown();
        }

        @Override
        public void onScepEnrollmentPasswordFailure() {
            result = CertificateEnrollmentResult.WRONG_PASSWORD;
            latch.countDown();
        }

        @Override
        public void onScepEnrollmentFailure(CertificateEnrollmentResult certificateEnrollmentResult) {
            result = certificateEnrollmentResult;
            latch.countDown();
        }
    }
}
