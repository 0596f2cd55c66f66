package com.jaltatia.android.flare.certs.model;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.jaltatia.android.flare.util.CryptoUtil;
import com.jaltatia.clientservices.common.ScepConfiguration;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationDefaults;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Utilities for interacting with SCEP configuration via Android preferences.
 */
public final class ScepConfigUtil {

    /**
     * Private constructor to prevent instantiation
     */
    private ScepConfigUtil() { }

    /**
     * Indicate the minimum SCEP configuration state is present needed to facilitate a SCEP request.
     *
     * @param scepSharedPreferences
     *      The SharedPreferences instance to reference for SCEP configuration.
     *
     * @return True if the basic background configuration for SCEP is available, false otherwise.
     */
    public static boolean isScepConfigured(@NonNull SharedPreferences scepSharedPreferences) {
        // At present the server URL is the only requirement, so any non-empty "scep_cert_url"
        // counts as configured.
        return isScepServerUrlSet(scepSharedPreferences);
    }

    /**
     * Indicate if the SCEP server URL is present.
     *
     * @param scepSharedPreferences
     *      The SharedPreferences instance to reference for SCEP configuration.
     *
     * @return True if a SCEP server URL is available, i.e. the SCEP protocol is enabled,
     *      false if no SCEP server URL is present
     */
    public static boolean isScepServerUrlSet(@NonNull SharedPreferences scepSharedPreferences) {
        // A missing key and an empty string are both treated as unset.
        return !scepSharedPreferences.getString("scep_cert_url", "").isEmpty();
    }

    /**
     * Populate the CSDK SCEP configuration from the provided SharedPreferences values, along with a
     * password.
     *
     * @param scepConfig
     *      The SCEP configuration to populate from the SharedPreferences.
     * @param scepSharedPreferences
     *      The SharedPreferences instance to reference for SCEP configuration.
     * @param password
     *      The password to be set as the request's challenge password.
     */
    public static void populateScepConfiguration(@NonNull ScepConfiguration scepConfig,
                                          @NonNull SharedPreferences scepSharedPreferences,
                                          String password) {

        // Each getter reads preferences with its own default, so a missing key still yields a
        // value; only the server URL can fail, with an AssertionError.
        scepConfig.setServerUrl(getScepServerURL(scepSharedPreferences));
        scepConfig.setCertificateCommonName(getScepCommonName(scepSharedPreferences));
        scepConfig.setCertificateDistinguishedName(getScepDistinguishedName(scepSharedPreferences));
        scepConfig.setCAIdentifier(getScepCAIdentifier(scepSharedPreferences));
        scepConfig.setCertificateKeyLength(getScepCertKeyLength(scepSharedPreferences));
        scepConfig.setRequestWaitingApproval(isScepRequestWaitingApproval(scepSharedPreferences));
        // The password is taken as given; a null value is passed straight to the configuration.
        scepConfig.setChallengePassword(password);
    }

    /**
     * Return a base64-encoded SHA-256 hash of the current SCEP configuration.
     *
     * @param scepSharedPreferences
     *      The SharedPreferences instance to reference for SCEP configuration.
     *
     * @return A base64-encoded SHA-256 hash of the SCEP configuration.
     */
    public static String hashScepConfiguration(@NonNull SharedPreferences scepSharedPreferences) {
        // The hash of the concatenated values is compared with the stored "previous_scep_config"
        // to detect configuration changes.
        return CryptoUtil.base64EncodedSha256Digest(concatenateScepConfiguration(scepSharedPreferences));
    }

    /**
     * The fields are joined in a fixed order, one per line. Changing the order, the fields or the
     * separator changes every hash, so every stored configuration would then look changed.
     */
    private static String concatenateScepConfiguration(@NonNull SharedPreferences scepSharedPreferences) {
        StringBuilder scepDataBuffer = new StringBuilder();
        scepDataBuffer.append(getScepServerURL(scepSharedPreferences)).append("\n");
        scepDataBuffer.append(getScepCommonName(scepSharedPreferences)).append("\n");
        scepDataBuffer.append(getScepDistinguishedName(scepSharedPreferences)).append("\n");
        scepDataBuffer.append(getScepCAIdentifier(scepSharedPreferences)).append("\n");
        // The int key length becomes text, for example 2048 becomes "2048\n".
        scepDataBuffer.append(getScepCertKeyLength(scepSharedPreferences)).append("\n");
        scepDataBuffer.append(isScepRequestWaitingApproval(scepSharedPreferences)).append("\n");
        return scepDataBuffer.toString();
    }

    /**
     * Get the full SCEP server URL from the persisted preference.
     *
     * @param scepSharedPreferences
     *      The SharedPreferences instance to reference for SCEP configuration.
     *
     * @return A SCEP server URL from the persisted preference
     */
    public static URL getScepServerURL(@NonNull SharedPreferences scepSharedPreferences) {
        // An empty or malformed URL throws AssertionError, so callers should check
        // isScepServerUrlSet first.
        String serverUrl = scepSharedPreferences.getString("scep_cert_url", "");
        try {
            return new URL(serverUrl);
        } catch (MalformedURLException e) {
            // The bad URL text is included in both the log and the error message.
            String errorMessage = "MalformedURLException for SCEP server URL \"" + serverUrl + "\"";
            LoggerFactory.getLogger(ScepConfigUtil.class).error(errorMessage);
            throw new AssertionError(errorMessage);
        }
    }

    /**
     * Get the desired common name configuration for a SCEP certificate request.
     *
     * @param scepSharedPreferences
     *      The SharedPreferences instance to reference for SCEP configuration.
     *
     * @return The common name to set for the SCEP certificate as set in the persisted preferences.
     */
    public static String getScepCommonName(@NonNull SharedPreferences scepSharedPreferences) {
        // With SSO on, the unified login account is used as the common name and "scep_cert_cn" is
        // ignored.
        if (scepSharedPreferences.getBoolean("scep_use_sso", false)) {
            return scepSharedPreferences.getString("prefs_unified_login_account", "");
        } else {
            return scepSharedPreferences.getString("scep_cert_cn", "");
        }
    }

    /**
     * Get the distinguished name configuration for a SCEP certificate request.
     *
     * @param scepSharedPreferences
     *      The SharedPreferences instance to reference for SCEP configuration.
     *
     * @return The distinguished name to set for the SCEP certificate as set in the persisted preferences.
     */
    public static String getScepDistinguishedName(@NonNull SharedPreferences scepSharedPreferences) {
        return scepSharedPreferences.getString("scep_cert_dn", "");
    }

    /**
     * Get the CA identifier configuration for a SCEP certificate request.
     *
     * @param scepSharedPreferences
     *      The SharedPreferences instance to reference for SCEP configuration.
     *
     * @return The CA identifier to set for the SCEP certificate as set in the persisted preferences.
     */
    public static String getScepCAIdentifier(@NonNull SharedPreferences scepSharedPreferences) {
        // Unlike the other string settings, this one falls back to the literal "CAIdentifier"
        // instead of an empty string.
        return scepSharedPreferences.getString("scep_cert_ca_id", "CAIdentifier");
    }

    /**
     * Get the desired certificate key length for a SCEP certificate request.
     *
     * @param scepSharedPreferences
     *      The SharedPreferences instance to reference for SCEP configuration.
     *
     * @return The certificate key length to set for the SCEP certificate as set in the persisted
     *      preferences.
     */
    public static int getScepCertKeyLength(@NonNull SharedPreferences scepSharedPreferences) {
        // Defaults to 2048 when the key is absent. The value is not checked against any range.
        return scepSharedPreferences.getInt("scep_cert_key_len", ConfigurationDefaults.DEFAULT_SCEP_KEY_LEN);
    }

    /**
     * Get the configuration for whether a SCEP certificate request should wait for manual approval.
     *
     * @param scepSharedPreferences
     *      The SharedPreferences instance to reference for SCEP configuration.
     *
     * @return True if the SCEP request should require manual approval, false if not as set in the
     *      persisted preferences.
     */
    public static boolean isScepRequestWaitingApproval(@NonNull SharedPreferences scepSharedPreferences) {
        return scepSharedPreferences.getBoolean("scep_cert_wait", false);
    }

    /**
     * Retrieve the SHA-256 hash of the last previous SCEP configuration observed.
     *
     * @param scepSharedPreferences
     *      The SharedPreferences instance to reference for SCEP configuration.
     *
     * @return The preference containing the last previously encountered SCEP configuration.
     */
    public static String getPreviousScepConfigurationHash(@NonNull SharedPreferences scepSharedPreferences) {
        return scepSharedPreferences.getString("previous_scep_config", "");
    }

    /**
     * Store the given SCEP configuration hash for later reference.
     *
     * @param scepSharedPreferences
     *      The SharedPreferences instance to reference for SCEP configuration.
     * @param scepConfigHash
     *      The SHA-256 SCEP configuration hash to remember.
     */
    public static void setPreviousScepConfigurationHash(@NonNull SharedPreferences scepSharedPreferences, String scepConfigHash) {
        // Saved asynchronously, so an immediate read in the same process sees the new value but
        // the write to disk may not be done yet.
        scepSharedPreferences.edit()
                .putString("previous_scep_config", scepConfigHash)
                .apply();
    }

    /**
     * Retain the hash of the current SCEP configuration for later reference.
     *
     * @param scepSharedPreferences
     *      The SharedPreferences instance to reference for SCEP configuration.
     */
    public static void savePreviousScepConfigurationHash(@NonNull SharedPreferences scepSharedPreferences) {
        setPreviousScepConfigurationHash(scepSharedPreferences, hashScepConfiguration(scepSharedPreferences));
    }

    /**
     * Indicate that SCEP is configured to use unified credentials for the request, but that they
     * are missing.
     *
     * @param scepSharedPreferences
     *      The SharedPreferences instance to reference for SCEP configuration.
     * @return True if SCEP is configured to use unified credentials and the unified credentials
     *      are flagged as missing, false otherwise.
     */
    public static boolean areUnifiedCredentialsNeededForSCEP(@NonNull SharedPreferences scepSharedPreferences) {
        // Both flags must be true; a missing key counts as false.
        return scepSharedPreferences.getBoolean("scep_use_sso",false)
                && scepSharedPreferences.getBoolean("missing_scep_credentials",false);
    }
}
