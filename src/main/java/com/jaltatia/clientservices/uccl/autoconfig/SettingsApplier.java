package com.jaltatia.clientservices.uccl.autoconfig;

import com.jaltatia.android.flare.certs.model.IdentityCertificateCreationException;
import com.jaltatia.clientservices.provider.certificate.CertificateEnrollmentException;

import java.net.URL;
import java.security.cert.CertificateException;
import java.util.Map;
import java.util.Set;

/**
 * Interface to take the settings from the settings storage file and apply security
 * related settings to the preferences, storing items in the secure repository where required.
 */
public interface SettingsApplier {
    /**
     * This function will take all of the retrieved settings, including new sensitive settings like passwords
     * and certificates and store them in temporary repositories (not live) which will be ready to be committed
     * later into the live storage once we are done logging in.
     * It will also perform security warning analysis checks to determine if a warning needs to be reported
     * about certain data or operations that will occur once the settings are applied.
     *
     * @param autoConfigUrl  The URL that was used to obtain the auto-config settings
     * @param parsedSettings The map containing the auto-config settings details received from a server
     * @param fipsProfile    Flag to indicate whether FIPS compatibility is required
     */
    PreferenceApplicationResult applyToTemporaryPreferences(URL autoConfigUrl, Map<String, Object> parsedSettings, boolean fipsProfile)
            throws AutoConfigException, CertificateException, IdentityCertificateCreationException;

    /**
     * Copies the settings from the temporary preferences to the live repository,
     * performs certificate enrollment and presence tuples upload.
     *
     * @return true if auto-config result is single account list otherwise false.
     * @throws IdentityCertificateCreationException Thrown on unrecognized credential type.
     * @throws CertificateEnrollmentException Thrown when an error has happened during certificate enrollment.
     */
    boolean commitChanges() throws IdentityCertificateCreationException, CertificateEnrollmentException;

    /**
     * Clean up temporary preferences on auto-configuration error.
     */
    void cleanupTemporaryPreferences();

    /**
     * Returns the list of settings names that received invalid values
     */
    Set<String> getInvalidConfigNames();

}
