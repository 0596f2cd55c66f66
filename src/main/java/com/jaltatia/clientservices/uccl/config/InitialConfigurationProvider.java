package com.jaltatia.clientservices.uccl.config;

import com.jaltatia.clientservices.uccl.config.model.ConfigurationData;

/**
 * Allows to populate the initial configuration values.
 */
public interface InitialConfigurationProvider {

    /**
     * Populate configuration data container with your configured custom parameters.
     *
     * @param configData container to put data into.
     */
    void populateInitialConfiguration(ConfigurationData configData);
}
