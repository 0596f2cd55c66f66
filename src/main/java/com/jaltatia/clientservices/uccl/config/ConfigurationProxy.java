package com.jaltatia.clientservices.uccl.config;

import com.jaltatia.clientservices.messaging.enums.RefreshType;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationData;

import java.net.URL;

/**
 * Provides access to configuration data used by various UC mechanisms.
 */
public interface ConfigurationProxy extends ConfigurationSupplier {
    /**
     * This can be used to configure the application by specifying parameters directly.
     *
     * @param automaticallyUpdateConfig Flag designating whether the internal configuration data
     *                                  should be overwritten.
     * @param includeCredentials        Flag designating whether credentials should be retrieved.
     */
    void configureWithProvidedData(String configData, boolean automaticallyUpdateConfig, boolean includeCredentials);

    /**
     * Cancels the automatic configuration update started by {@link ConfigurationProxyImpl#configureByURL(URL)}
     */
    void cancelConfigurationUpdateByURL();

    /**
     * Returns whether the ACS configuration parameters have been set.
     */
    boolean isAcsConfigured();

    /**
     * Returns whether the WCS configuration parameters have been set.
     */
    boolean isWcsConfigured();

    /**
     * Returns whether the SIP configuration parameters have been set.
     */
    boolean isSipConfigured();

    /**
     * Performs refresh of configuration by the last URL, without asking for confirmation.
     */
    void refreshConfigurationByLastURL() throws IllegalStateException;

    /**
     * Performs scheduled refresh of configuration by the last URL.
     */
    void refreshConfigurationByLastURLWithConfirmation();

    /**
     * Performs configuration update with provided configuration data.
     *
     * @param keepCredentials  Flag to indicate overwriting non-zero credentials
     */
    void updateConfiguration(ConfigurationData configData, boolean keepCredentials);

    /**
     * Performs update of application configuration, by reading parameters from URL provided as argument.
     *
     * @param configUrl The URL address of auto configuration files
     */
    void updateConfigurationByURL(URL configUrl);

    /**
     * Performs custom URI configuration update by the specified URL. <br>
     * Unlike the {@link #applyCustomUriConfiguration()} method,
     * the last zero configuration URL isn't used for this purpose and isn't changed.
     *
     * @param configUrl Custom URI configuration URL, retrieved from custom URI instance.
     * @see #applyCustomUriConfiguration()
     * @see #refreshConfigurationByLastURLWithConfirmation()
     */
    void applyCustomUriConfigurationWithConfirmation(URL configUrl);

    /**
     * Performs the custom URI configuration update by the URL stored in the custom URI configuration
     * URL preference. <br>
     * Unlike the {@link #applyCustomUriConfigurationWithConfirmation(URL)} method,
     * the last zero configuration URL is changed as it is used for this purpose.
     *
     * @see #applyCustomUriConfigurationWithConfirmation(URL)
     * @see #refreshConfigurationByLastURLWithConfirmation()
     */
    void applyCustomUriConfiguration();

    /**
     * Get the AMM refresh mode
     * @return RefreshType
     */
    RefreshType getAmmRefreshModeType();

}
