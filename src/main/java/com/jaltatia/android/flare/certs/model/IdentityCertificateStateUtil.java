package com.jaltatia.android.flare.certs.model;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

/**
 * Helpers for the preference flags describing missing identity certificate credentials.
 */
public final class IdentityCertificateStateUtil {

    /**
     * A single static logger shared by every helper, since the class holds no state.
     */
    private static final Logger LOG = LoggerFactory.getLogger(IdentityCertificateStateUtil.class);

    /**
     * Private constructor to prevent instantiation
     */
    private IdentityCertificateStateUtil() {
    }

    /**
     * Set a flag indicating that the PKCS#12 password is missing.
     *
     * @param sharedPreferences
     *      The Android SharedPreferences instance to update (must not be null).
     */
    public static void setFlagForMissingCertificatePassword(@NonNull SharedPreferences sharedPreferences) {
        // Delegates to the editor overload so the key and the log message are defined in one
        // place, then saves asynchronously with apply().
        SharedPreferences.Editor editor = sharedPreferences.edit();
        IdentityCertificateStateUtil.setFlagForMissingCertificatePassword(editor);
        editor.apply();
    }

    /**
     * Set a flag indicating that the PKCS#12 password is missing.
     *
     * @param sharedPreferencesEditor
     *      The Editor for the SharedPreferences instance to update (must not be null).  Note that
     *      this method does not commit the actual edit to persisted storage, that is left up to the
     *      caller.
     */
    public static void setFlagForMissingCertificatePassword(@NonNull SharedPreferences.Editor sharedPreferencesEditor) {
        LOG.debug("Setting flag indicating that PKCS#12 password is missing");
        // Stores true only; clearing removes the key instead of writing false, so a missing key
        // means the flag is not set.
        sharedPreferencesEditor.putBoolean("missing_PKCS12_password", true);
    }

    /**
     * Same pattern as setting the flag: one edit for the single key, saved with apply().
     */
    public static void clearFlagForMissingCertificatePassword(@NonNull SharedPreferences sharedPreferences) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        IdentityCertificateStateUtil.clearFlagForMissingCertificatePassword(editor);
        editor.apply();
    }

    public static void clearFlagForMissingCertificatePassword(@NonNull SharedPreferences.Editor sharedPreferencesEditor) {
        LOG.debug("Clearing flag indicating that PKCS#12 password is missing");
        sharedPreferencesEditor.remove("missing_PKCS12_password");
    }

    /**
     * Set a flag indicating that the SCEP credentials are missing.
     *
     * @param sharedPreferences
     *      The Android SharedPreferences instance to update (must not be null).
     */
    public static void setFlagForMissingScepCredentials(@NonNull SharedPreferences sharedPreferences) {
        LOG.debug("Setting flag indicating that SCEP credentials are missing");
        // Writes the key directly, unlike the PKCS#12 helpers, so there is no editor overload to
        // batch this flag with other edits.
        sharedPreferences.edit()
                .putBoolean("missing_scep_credentials", true)
                .apply();
    }

    public static void clearFlagForMissingScepCredentials(@NonNull SharedPreferences sharedPreferences) {
        LOG.debug("Clearing flag indicating that SCEP credentials are missing");
        sharedPreferences.edit()
                .remove("missing_scep_credentials")
                .apply();
    }
    /**
     * Only queues the removals; nothing is saved until the caller commits or applies the editor.
     * This also clears the missing-password flag.
     */
    public static void clearPkcs12RelatedPrivatePreferences(@NonNull SharedPreferences.Editor sharedPreferencesEditor) {
        sharedPreferencesEditor
                .remove("last_PKCS12URL_data")
                .remove("missing_PKCS12_password");
    }

    /**
     * Clears the stored configuration hash together with the missing-credentials flag, so the next
     * hash comparison sees no earlier configuration.
     */
    public static void clearScepRelatedPrivatePreferences(@NonNull SharedPreferences.Editor sharedPreferencesEditor) {
        sharedPreferencesEditor
                .remove("previous_scep_config")
                .remove("missing_scep_credentials");
    }

}
