/*
 * Manages the app's client identity certificate: it runs SCEP enrollment through
 * CertificateManager and installs a chain and private key, given directly or picked from the
 * Android KeyChain. It also removes an installed certificate. Each install or removal ends by
 * notifying registered change listeners and refreshing all logins via LoginManager.
 * SharedPreferences keep the surrounding state: the SCEP-installed flag, flags for missing
 * credentials and a previous SCEP configuration hash. A single completion-handler field marks an
 * enrollment as running, so only one runs at a time; it is cleared once success or error has been
 * reported.
 */
package com.jaltatia.android.flare.certs.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.security.KeyChain;
import android.security.KeyChainAliasCallback;
import android.security.KeyChainException;
import android.text.TextUtils;

import com.jaltatia.android.flare.credentials.cache.ScepCredentialsCache;
import com.jaltatia.android.flare.csdk.CertificateManager;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.clientservices.common.ScepConfiguration;
import com.jaltatia.clientservices.provider.certificate.CertificateEnrollmentCompletionHandler;
import com.jaltatia.clientservices.provider.certificate.CertificateEnrollmentException;
import com.jaltatia.clientservices.provider.certificate.CertificateEnrollmentResult;
import com.jaltatia.clientservices.provider.certificate.CertificateStoreException;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.security.InvalidKeyException;
import java.security.PrivateKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class IdentityCertificateManagerImpl implements IdentityCertificateManager {
    private static final String NO_SCEP_URL_MESSAGE = "Missing SCEP server URL for enrollment";

    /**
     * Do-nothing handler for enrollments nobody waits on. It must be non-null because the success
     * and error paths call the handler without a null check, and because a non-null field is what
     * marks an enrollment as running.
     */
    private static final ScepEnrollmentCompletionHandler NULL_SCEP_ENROLLMENT_COMPLETION_HANDLER = new ScepEnrollmentCompletionHandler() {
        @Override
        public void onScepEnrollmentSuccess() {
            // ignored
        }

        @Override
        public void onScepEnrollmentPasswordFailure() {
            // ignored
        }

        @Override
        public void onScepEnrollmentFailure(CertificateEnrollmentResult result) {
            // ignored
        }
    };

    /**
     * The acceptable key types for the identity certificate picked from the platform.
     * <p/>
     * The current list includes only RSA keys.
     */
    private static final String[] IDENTITY_CERTIFICATE_KEY_TYPES = new String[] { "RSA" };

    private final Logger log = LoggerFactory.getLogger(IdentityCertificateManagerImpl.class);

    @Inject @DefaultSharedPreferences protected SharedPreferences preferences;
    @Inject @ApplicationContext protected Context context;
    @Inject protected CertificateManager certificateManager;
    @Inject protected ScepConfigurationFactory scepConfigurationFactory;
    @Inject protected LoginManager loginManager;
    @Inject protected ScepCredentialsCache credentialsCache;

    /**
     * Copy-on-write set: adding a listener twice keeps one copy. Notification iterates a snapshot,
     * so listeners may add or remove themselves during notification or while the platform import
     * thread is notifying.
     */
    private final Set<IdentityCertificateChangeListener> listeners = new CopyOnWriteArraySet<>();

    // preserves the listener that is currently serving SCEP enrollment completion notifications
    private ScepEnrollmentCompletionHandler scepEnrollmentCompletionHandler;

    // Receives the alias chosen in the platform certificate picker
    final KeyChainAliasCallback keyChainAliasCallback = new KeyChainAliasCallback() {
        @Override
        public void alias(String alias) {
            onChoosePrivateKeyAliasResult(alias);
        }
    };

    /**
     * False by default; when true, platform imports run on the calling thread instead of a new
     * one.
     */
    boolean skipThreading = false;

    @Inject
    public IdentityCertificateManagerImpl() {
    }

    ScepEnrollmentCompletionHandler getScepEnrollmentCompletionHandler() {
        return scepEnrollmentCompletionHandler;
    }

    /**
     * Replaces the in-progress marker without the busy check in startScepEnrollment; setting null
     * lets a new enrollment start.
     */
    void setScepEnrollmentCompletionHandler(ScepEnrollmentCompletionHandler scepEnrollmentCompletionHandler) {
        this.scepEnrollmentCompletionHandler = scepEnrollmentCompletionHandler;
    }

    @Override
    public void addIdentityCertificateChangeListener(IdentityCertificateChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeIdentityCertificateChangeListener(IdentityCertificateChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean isScepConfigured() {
        return ScepConfigUtil.isScepConfigured(preferences);
    }

    @Override
    public boolean isScepCertificateInstalled() {
        // False when the key is absent, which covers both no certificate and a certificate
        // installed another way.
        return preferences.getBoolean("scep_certificate_installed", false);
    }


    @Override
    public X509Certificate getClientIdentityCertificate() {
        return certificateManager.getClientIdentityCertificate();
    }

    /**
     * Starts enrollment with the cached password and no caller waiting for the outcome; a null or
     * empty password means nothing happens. Throws like startScepEnrollment if an enrollment is
     * already running.
     */
    @Override
    public void startScepEnrollmentIfPasswordSet(){
        String password = credentialsCache.getPassword();
        if (!TextUtils.isEmpty(password)){
            startScepEnrollment(NULL_SCEP_ENROLLMENT_COMPLETION_HANDLER, preferences, password);
        }
    }

    @Override
    public void startScepEnrollment(ScepEnrollmentCompletionHandler handler) {
        SharedPreferences preferences = this.preferences;
        String password = credentialsCache.getPassword();
        startScepEnrollment(handler, preferences, password);
    }

    /**
     * Registers the handler before any check, so the missing-URL path can report through
     * onScepEnrollmentError, which calls the handler back and clears it before this method
     * returns. The given preferences drive the configuration, the flag clearing and the saved
     * hash, while success is recorded in the injected preferences. The chain and key passed to
     * onSuccess are not used here; only state updates and notifications follow.
     */
    @Override
    public void startScepEnrollment(ScepEnrollmentCompletionHandler scepEnrollmentCompletionHandler,
                                    SharedPreferences preferences, String password) {
        // A second call while an enrollment runs throws, even one made from inside the handler's
        // own callback, since the field is cleared only after that callback returns.
        if (this.scepEnrollmentCompletionHandler != null) {
            log.error("SCEP enrollment is already in progress: previous completion handler is {}",
                    this.scepEnrollmentCompletionHandler);
            throw new IllegalStateException("SCEP enrollment is already in progress");
        }

        this.scepEnrollmentCompletionHandler = scepEnrollmentCompletionHandler;

        if (!ScepConfigUtil.isScepServerUrlSet(preferences)) {
            log.error(NO_SCEP_URL_MESSAGE);
            onScepEnrollmentError(
                    new CertificateEnrollmentException(CertificateEnrollmentResult.CONNECTION_FAILED,
                            NO_SCEP_URL_MESSAGE));
            return;
        }

        // request new certificate, clear Wrong Password flag
        IdentityCertificateStateUtil.clearFlagForMissingScepCredentials(preferences);

        ScepConfiguration scepConfiguration = scepConfigurationFactory.createScepConfiguration(preferences, password);

        // Save the hash of the SCEP configuration used in this enrollment to preferences.
        ScepConfigUtil.savePreviousScepConfigurationHash(preferences);

        certificateManager.enroll(scepConfiguration, null, new CertificateEnrollmentCompletionHandler() {
            @Override
            public void onSuccess(X509Certificate[] x509Certificates, PrivateKey privateKey) {
                onScepEnrollmentSuccess();
            }

            @Override
            public void onError(CertificateEnrollmentException certificateEnrollmentException) {
                onScepEnrollmentError(certificateEnrollmentException);
            }
        });
    }

    /**
     * Steps run in order and stop at the first exception: if setClientIdentityCertificateChain
     * rejects the chain or key, the password flag, listeners and logins are left untouched. The
     * first element of clientCertificates is the identity certificate itself.
     */
    @Override
    public void installIdentityCertificate(
        X509Certificate[] clientCertificates, PrivateKey privateKey)
        throws CertificateEncodingException, InvalidKeyException
    {
        certificateManager.setClientIdentityCertificateChain(clientCertificates, privateKey);

        // If password was entered before manual install, remove the Certificate Password Needed flag
        IdentityCertificateStateUtil.clearFlagForMissingCertificatePassword(preferences);

        notifyListenersIdentityCertificateInstalled();

        loginManager.refreshAllLogins();
    }

    /**
     * Deletes the stored chain first, then drops the preference keys that describe it, so
     * isScepCertificateInstalled reports false. Only after that do listeners hear of the removal
     * and logins refresh.
     */
    @Override
    public void uninstallIdentityCertificate() {
        certificateManager.deleteClientIdentityCertificateChain();
        clearCachedIdentityCertificateState();

        notifyListenersIdentityCertificateUninstalled();

        loginManager.refreshAllLogins();
    }
    
    /**
     * Errors from removing the store are logged and not rethrown.
     */
    @Override
    public void deleteCertificateStore() {
    	log.info("Removing the certificate store");
    	try {
    		certificateManager.deleteCertificateStore();
    	} catch (CertificateStoreException e) {
    		log.error("Error removing the certificate store: ",e);
    	}
    }

    /**
     * apply updates memory at once and writes to disk in the background, unlike the commit used
     * when recording a SCEP install.
     */
    private void clearCachedIdentityCertificateState() {
        preferences.edit()
                .remove("previous_scep_config")
                .remove("last_PKCS12URL_data")
                .remove("scep_certificate_installed")
                .apply();
    }

    @Override
    public void launchPlatformIdentityCertificatePicker(Activity activity) {
        // Offers only RSA keys and passes no issuer, host or preselected alias. The user's choice,
        // or null when nothing is chosen, arrives on keyChainAliasCallback.
        KeyChain.choosePrivateKeyAlias(activity, keyChainAliasCallback, IDENTITY_CERTIFICATE_KEY_TYPES, null, null, -1, null);
    }

    /**
     * KeyChain lookups can block, so the import runs on a new thread named "Platform IC Import"
     * unless skipThreading is set. The method returns before the import finishes, and the import's
     * outcome is only logged.
     */
    @Override
    public void installIdentityCertificateFromPlatform(final String alias) {
        if (skipThreading) {
            importIdentityCertificateFromPlatform(alias);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    importIdentityCertificateFromPlatform(alias);
                }
            }, "Platform IC Import").start();
        }
    }

    /**
     * Persists the SCEP flag with a synchronous commit, then tells the handler, notifies listeners
     * and refreshes logins. The handler is cleared last, which keeps the in-progress guard active
     * throughout.
     */
    void onScepEnrollmentSuccess() {
        log.debug("SCEP enrollment has succeeded");
        recordScepCertificateInstalled();

        scepEnrollmentCompletionHandler.onScepEnrollmentSuccess();
        notifyListenersIdentityCertificateInstalled();

        loginManager.refreshAllLogins();

        scepEnrollmentCompletionHandler = null;
    }

    private void recordScepCertificateInstalled() {
        preferences.edit().putBoolean("scep_certificate_installed", true).commit();
    }

    /**
     * WRONG_PASSWORD sets the missing-credentials flag, which the next startScepEnrollment clears,
     * and goes to onScepEnrollmentPasswordFailure. Any other result, including the
     * CONNECTION_FAILED used for a missing server URL, goes to onScepEnrollmentFailure. Failures
     * notify no listeners and refresh no logins.
     */
    void onScepEnrollmentError(CertificateEnrollmentException e) {
        CertificateEnrollmentResult res = e.getEnrollmentResult();
        log.warn("SCEP enrollment failed: {} {}", res, e.getMessage());

        if (res == CertificateEnrollmentResult.WRONG_PASSWORD) {
            // On WRONG_PASSWORD, flag the missing SCEP credentials in preferences.
            IdentityCertificateStateUtil.setFlagForMissingScepCredentials(preferences);
            scepEnrollmentCompletionHandler.onScepEnrollmentPasswordFailure();
        } else {
            scepEnrollmentCompletionHandler.onScepEnrollmentFailure(res);
        }

        scepEnrollmentCompletionHandler = null;
    }

    /**
     * @param alias the alias of the key selected by the user, or empty if none was picked
     */
    private void onChoosePrivateKeyAliasResult(final String alias) {
        // A null or empty alias means the user picked nothing, so no import starts.
        if (TextUtils.isEmpty(alias)) {
            log.debug("User failed to pick an identity certificate from platform");
            return;
        }
        installIdentityCertificateFromPlatform(alias);
    }

    /**
     * Reads the chain, then the key; if either is null, the import stops with a warning and
     * nothing is installed. Lookup and install exceptions are logged and not rethrown, so
     * listeners hear nothing of a failed platform import.
     */
    private void importIdentityCertificateFromPlatform(String alias) {

        log.debug("Importing identity certificate \"{}\" from platform", alias);
        try {
            X509Certificate[] chain = KeyChain.getCertificateChain(context, alias);
            if (chain == null) {
                log.warn("Unable to get certificate chain for alias \"{}\" from platform", alias);
                return;
            }
            PrivateKey privateKey = KeyChain.getPrivateKey(context, alias);
            if (privateKey == null) {
                log.warn("Unable to get private key for alias \"{}\" from platform", alias);
                return;
            }
            installIdentityCertificate(chain, privateKey);
        } catch (InterruptedException | KeyChainException e) {
            log.warn("Failed to get data from platform for user-selected identity certificate: {}", e.getMessage());
        } catch (CertificateEncodingException | InvalidKeyException e) {
            log.warn("Failed to import identity certificate from platform: {}", e.getMessage());
        }
    }

    private void notifyListenersIdentityCertificateInstalled() {
        for (IdentityCertificateChangeListener listener : listeners) {
            listener.onIdentityCertificateInstalled();
        }
    }

    private void notifyListenersIdentityCertificateUninstalled() {
        for (IdentityCertificateChangeListener listener : listeners) {
            listener.onIdentityCertificateUninstalled();
        }
    }

    /**
     * Builds the SCEP configuration from preferences and password; it is injected, so another
     * implementation can supply it.
     */
    public static interface ScepConfigurationFactory {
        ScepConfiguration createScepConfiguration(SharedPreferences preferences, String password);
    }

    public static class DefaultScepConfigurationFactory implements ScepConfigurationFactory {
        @Inject
        public DefaultScepConfigurationFactory() {
        }

        /**
         * Each call returns a new ScepConfiguration filled by ScepConfigUtil from the given
         * preferences and password.
         */
        @Override
        public ScepConfiguration createScepConfiguration(SharedPreferences preferences, String password) {
            ScepConfiguration scepConfiguration = new ScepConfiguration();
            ScepConfigUtil.populateScepConfiguration(scepConfiguration, preferences, password);
            return scepConfiguration;
        }
    }
}
