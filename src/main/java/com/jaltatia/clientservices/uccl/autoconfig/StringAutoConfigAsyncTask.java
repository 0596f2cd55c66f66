/*
 * Runs auto-configuration from a configuration string on a background thread. doInBackground reads
 * the first parameter, parses it into a settings map, optionally stores the raw text, and passes
 * the map to applyChangesOrFail. That method stages the settings in temporary preferences. It then
 * either asks for confirmation, commits, or turns a non-committable outcome into a
 * RetrieveConfigurationResult, and it cleans up the temporary preferences afterwards. Checked
 * failures from staging and committing become result codes instead of propagating. onPostExecute
 * hands the result to the callback unless the task was cancelled, and subclasses supply a source
 * URL through getConfigUrl.
 */
package com.jaltatia.clientservices.uccl.autoconfig;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.KtxAsyncTask;
import com.jaltatia.android.flare.certs.model.IdentityCertificateCreationException;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.credentials.CredentialCompletionHandler;
import com.jaltatia.clientservices.provider.certificate.CertificateEnrollmentException;
import com.jaltatia.clientservices.uccl.AutoConfigConfirmationProvider;
import com.jaltatia.clientservices.uccl.config.ConfigurationRequestType;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.net.URL;
import java.security.cert.CertificateException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class StringAutoConfigAsyncTask extends KtxAsyncTask<String, RetrieveConfigurationResult> {
    /**
     * Shared log text for every run that ends as CANCELLED, including the confirmation path; the
     * subclass uses it as well.
     */
    protected static final String AUTO_CONFIG_WAS_CANCELLED = "Auto-config was cancelled";
    /**
     * Static, so all instances share one counter and each background run gets a distinct
     * thread-name suffix starting at 1.
     */
    private static final AtomicInteger THREAD_COUNT = new AtomicInteger(1);
    protected final Logger log = LoggerFactory.getLogger(getClass());
    protected final SettingsApplier settingsApplier;
    protected final RetrieveConfigurationTaskFactory taskFactory;
    protected final AutoConfigAsyncTaskCallback callback;
    protected final AutoConfigConfirmationProvider autoConfigConfirmationProvider;
    protected final SharedPreferences preferences;
    protected final ConfigurationRequestType configurationRequestType;
    /**
     * When true, the raw configuration text is not written to the last-auto-config file.
     */
    private final boolean suppressPersistence;
    /**
     * Passed unchanged to applyToTemporaryPreferences.
     */
    private final boolean forceReLogin;

    public StringAutoConfigAsyncTask(SettingsApplier settingsApplier, RetrieveConfigurationTaskFactory taskFactory, AutoConfigAsyncTaskCallback callback, AutoConfigConfirmationProvider autoConfigConfirmationProvider
        , SharedPreferences preferences, ConfigurationRequestType configurationRequestType, boolean suppressPersistence, boolean forceReLogin) {
        this.settingsApplier = settingsApplier;
        this.taskFactory = taskFactory;
        this.callback = callback;
        this.autoConfigConfirmationProvider = autoConfigConfirmationProvider;
        this.preferences = preferences;
        this.configurationRequestType = configurationRequestType;
        this.suppressPersistence = suppressPersistence;
        this.forceReLogin = forceReLogin;
    }

    @Override
    protected RetrieveConfigurationResult doInBackground(String... params) {
        // Names the worker thread for logs, for example "StringAutoConfigAsyncTask #1" on the
        // first run and "#2" on the next.
        Thread.currentThread().setName(StringAutoConfigAsyncTask.class.getSimpleName() + " #" + THREAD_COUNT.getAndIncrement());

        // Only the first parameter is used; calling with no parameters throws
        // ArrayIndexOutOfBoundsException.
        return runApplyConfigurationTask(params[0]);
    }

    private RetrieveConfigurationResult runApplyConfigurationTask(String configData) {
        ConfigParser parser = new ConfigParser(null);

        try {
            Map<String, Object> settings = parser.parseSettingsData(configData);
            // Text is stored only after a successful parse, so unparsable text never replaces the
            // stored copy. It is stored before applying, so it is kept even if applying later
            // fails.
            if (!suppressPersistence) {
                AutoConfigUtil.persistLastSettings(configData, taskFactory.getLastAutoConfigFile());
            }
            return applyChangesOrFail(settings);
        } catch (AutoConfigException e) {
            log.error("Unable to parse configuration: {}", e.getMessage());
            // Parse errors are reported as a PARSE_FAILED result, not thrown to the caller.
            return new RetrieveConfigurationResult(RetrieveConfigurationResultCode.PARSE_FAILED);
        }
    }

    /**
     * Protected so the web subclass can feed downloaded settings through the same staging,
     * confirmation and commit logic.
     */
    protected RetrieveConfigurationResult applyChangesOrFail(Map<String, Object> parsedSettings) {
        try {
            // getConfigUrl returns null in this class and the URL of the download in the web
            // subclass.
            PreferenceApplicationResult preferenceApplicationResult = settingsApplier.applyToTemporaryPreferences(getConfigUrl(), parsedSettings, forceReLogin);
            if (canCommitChanges(preferenceApplicationResult)) {
                if (requiresConfirmation(preferenceApplicationResult)) {
                    // No commit happens on this path; the finally block still cleans up the staged
                    // preferences.
                    return handleConfirmationRequired(configurationRequestType);
                } else {
                    // The custom-URI preferences are reset on every path except confirmation, so
                    // that state survives while the user is asked to confirm.
                    PreferencesUtil.resetCustomConfigUriPreferences(preferences);
                    return commitChanges();
                }
            } else {
                PreferencesUtil.resetCustomConfigUriPreferences(preferences);
                // Only UNCHANGED and failure values reach this point, because canCommitChanges has
                // already taken both committable values.
                return convertPreferenceApplicationResult(preferenceApplicationResult);
            }
        } catch (RetrieveCertificateException e) {
            final URL url = e.getUrl();
            return new RetrieveConfigurationResult(RetrieveConfigurationResultCode.TRUSTED_CERTIFICATE_LOAD_FAILURE, url);
        } catch (AutoConfigException e) {
            return new RetrieveConfigurationResult(RetrieveConfigurationResultCode.PARSE_FAILED);
        } catch (CertificateException e) {
            log.warn("Auto-config encountered certificate problem");
            return new RetrieveConfigurationResult(RetrieveConfigurationResultCode.CERT_INVALID);
        } catch (IdentityCertificateCreationException e) {
            log.warn("Auto-config encountered problem with identity certificate file");
            return getRetrieveResultForIdentityCertificateException(e);
        } catch (IllegalStateException e) {
            return new RetrieveConfigurationResult(RetrieveConfigurationResultCode.UNAPPLIED_SETTINGS_CHANGES);
        } finally {
            // Runs on every return and exception path, including after a commit and after a
            // confirmation request.
            settingsApplier.cleanupTemporaryPreferences();
        }
    }

    /**
     * Only NOT_SERVICE_IMPACTING and SERVICE_IMPACTING are committable; every other value goes
     * through convertPreferenceApplicationResult.
     */
    private static boolean canCommitChanges(PreferenceApplicationResult preferenceApplicationResult) {
        return (preferenceApplicationResult == PreferenceApplicationResult.NOT_SERVICE_IMPACTING || preferenceApplicationResult == PreferenceApplicationResult.SERVICE_IMPACTING);
    }

    private boolean requiresConfirmation(PreferenceApplicationResult preferenceApplicationResult) {
        // The flag defaults to false when it has never been written.
        boolean performingSettingsReset = this.preferences.getBoolean("prefs_custom_uri_config_reset_required", false);

        // NOT_SERVICE_IMPACTING needs confirmation only for a CUSTOM_URI request with the reset
        // flag set. SERVICE_IMPACTING needs it for any request type except REGULAR, so
        // SCHEDULED_REFRESH asks first while REGULAR commits directly.
        return ((preferenceApplicationResult == PreferenceApplicationResult.NOT_SERVICE_IMPACTING && configurationRequestType == ConfigurationRequestType.CUSTOM_URI && performingSettingsReset)
            || (preferenceApplicationResult == PreferenceApplicationResult.SERVICE_IMPACTING && configurationRequestType != ConfigurationRequestType.REGULAR));
    }

    private RetrieveConfigurationResult convertPreferenceApplicationResult(PreferenceApplicationResult preferenceApplicationResult) {
        switch (preferenceApplicationResult) {
            case UNCHANGED:
                return new RetrieveConfigurationResult(RetrieveConfigurationResultCode.OK);
            case SERVICE_IMPACTING:
            // fall through
            case NOT_SERVICE_IMPACTING:
                // The only caller passes non-committable values, so reaching these cases breaks
                // that precondition.
                throw new AssertionError("Precondition violated");
            // FAILED and PARSE_FAILED both collapse into a single PARSE_FAILED code.
            case FAILED:
            // fall through
            case PARSE_FAILED:
                return new RetrieveConfigurationResult(RetrieveConfigurationResultCode.PARSE_FAILED);
            case CERT_INVALID:
                return new RetrieveConfigurationResult(RetrieveConfigurationResultCode.CERT_INVALID);
            case BAD_IDENTITY_CERTIFICATE:
                return new RetrieveConfigurationResult(RetrieveConfigurationResultCode.BAD_IDENTITY_CERTIFICATE);
            case CERTIFICATE_CHAIN_INVALID:
                return new RetrieveConfigurationResult(RetrieveConfigurationResultCode.CERTIFICATE_CHAIN_INVALID);
            case UNAPPLIED_SETTINGS_CHANGES:
                return new RetrieveConfigurationResult(RetrieveConfigurationResultCode.UNAPPLIED_SETTINGS_CHANGES);
            default:
                // Guards enum values that no case above lists.
                throw new AssertionError("Impossible: " + preferenceApplicationResult + ", configurationRequestType=" + configurationRequestType);
        }
    }

    private RetrieveConfigurationResult commitChanges() {
        boolean configApplied;
        // Cancellation is checked once, before the commit, so a task cancelled earlier never
        // commits; a cancel during the commit does not stop it.
        if (isCancelled()) {
            log.warn(AUTO_CONFIG_WAS_CANCELLED);
            return new RetrieveConfigurationResult(RetrieveConfigurationResultCode.CANCELLED);
        }
        try {
            configApplied = settingsApplier.commitChanges();
        } catch (IdentityCertificateCreationException e) {
            log.warn("Auto-config encountered problem with identity certificate file: {}", e.getReason());
            return getRetrieveResultForIdentityCertificateException(e);
        } catch (CertificateEnrollmentException e) {
            log.warn("Auto-config encountered problem with SCEP enrollment: {}", e.getEnrollmentResult());
            return getRetrieveResultForCertificateEnrollmentException(e);
        }

        // A false return from the applier is reported as PARSE_FAILED, and true as the shared
        // SUCCESS result.
        return (configApplied) ? (RetrieveConfigurationResult.SUCCESS) : (new RetrieveConfigurationResult(RetrieveConfigurationResultCode.PARSE_FAILED));
    }

    private RetrieveConfigurationResult handleConfirmationRequired(ConfigurationRequestType configurationRequestType) {
        // The provider receives the request type. This run still ends as CANCELLED, and the staged
        // settings are discarded by the caller's finally block.
        autoConfigConfirmationProvider.onConfirmationRequested(configurationRequestType);
        log.warn(AUTO_CONFIG_WAS_CANCELLED);

        return new RetrieveConfigurationResult(RetrieveConfigurationResultCode.CANCELLED);
    }

    @Override
    protected void onPostExecute(RetrieveConfigurationResult result) {
        // When the task is cancelled, the callback is never invoked, so the caller receives no
        // result.
        if (isCancelled()) {
            log.info("Async task for auto-configuration has been cancelled");
        } else {
            log.debug("Auto-config task completed with result {}", result);
            callback.onComplete(result);
        }
    }

    /**
     * Given an IdentityCertificateCreationException, returns the appropriate RetrieveConfigurationResult.
     *
     * @param e The exception
     * @return The appropriate RetrieveConfigurationResult
     */
    private static RetrieveConfigurationResult getRetrieveResultForIdentityCertificateException(IdentityCertificateCreationException e) {
        // Expired and not-yet-valid certificates both map to CERTIFICATE_CHAIN_INVALID; every
        // other reason maps to BAD_IDENTITY_CERTIFICATE.
        switch (e.getReason()) {
            case CERTIFICATE_EXPIRED:
            case CERTIFICATE_NOT_VALID_YET:
                return new RetrieveConfigurationResult(RetrieveConfigurationResultCode.CERTIFICATE_CHAIN_INVALID);
            default:
                return new RetrieveConfigurationResult(RetrieveConfigurationResultCode.BAD_IDENTITY_CERTIFICATE);
        }
    }

    /**
     * Given a CertificateEnrollmentException, returns the appropriate RetrieveConfigurationResult.
     *
     * @param e
     *     The exception.
     * @return
     *     The appropriate RetrieveConfigurationResult.
     */
    private static RetrieveConfigurationResult getRetrieveResultForCertificateEnrollmentException(CertificateEnrollmentException e) {
        // Three enrollment failures get their own SCEP codes; any other non-success value falls
        // back to SCEP_FAILURE.
        switch (e.getEnrollmentResult()) {
            case SUCCESS:
                // there are no success cases for a CertificateEnrollmentException
                throw new AssertionError("Should never get a CertificateEnrollmentException with a result of SUCCESS");
            case WRONG_PASSWORD:
                return new RetrieveConfigurationResult(RetrieveConfigurationResultCode.SCEP_WRONG_PASSWORD);
            case ALREADY_ENROLLED:
                return new RetrieveConfigurationResult(RetrieveConfigurationResultCode.SCEP_ALREADY_ENROLLED);
            case CONNECTION_FAILED:
                return new RetrieveConfigurationResult(RetrieveConfigurationResultCode.SCEP_SERVER_UNREACHABLE);
            default:
                return new RetrieveConfigurationResult(RetrieveConfigurationResultCode.SCEP_FAILURE);
        }
    }

    /**
     * Runs driven by a string have no source URL, so null is passed to the applier.
     */
    protected URL getConfigUrl() {
        return null;
    }

    /**
     * Extends CredentialCompletionHandler so that the web subclass can pass the same callback as
     * the completion handler of an authentication challenge.
     */
    public interface AutoConfigAsyncTaskCallback extends CredentialCompletionHandler {
        void onComplete(RetrieveConfigurationResult result);
    }
}
