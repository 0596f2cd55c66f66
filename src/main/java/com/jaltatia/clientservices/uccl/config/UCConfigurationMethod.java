package com.jaltatia.clientservices.uccl.config;

import com.jaltatia.clientservices.uccl.config.model.ConfigurationData;

import java.net.URL;

/**
 * Common interface to be implemented by configuration methods.
 */
public interface UCConfigurationMethod {
    /**
     * Performs configuration by the URL provided as argument.
     *
     * @param configUrl The URL address of auto configuration files
     */
    void configureByURL(URL configUrl);

    /**
     * <p>Configures the application with the provided configuration data.</p>
     *
     * @param configData See {@link ConfigurationData}
     */
    void configureManually(ConfigurationData configData);

    /**
     * Cancels a retrieval started by configureByURL; it does nothing if none is in progress.
     */
    void cancelConfigurationUpdateByURL();
}
