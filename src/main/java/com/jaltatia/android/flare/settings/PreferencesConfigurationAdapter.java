package com.jaltatia.android.flare.settings;

import com.jaltatia.clientservices.uccl.config.InitialConfigurationProvider;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationData;

/**
 * Reads configuration values from preferences and saves them
 * to UCCL configuration.
 */
public interface PreferencesConfigurationAdapter extends InitialConfigurationProvider{

    /**
     * Save values to UCCL configuration
     */
    void saveConfigurationToUCCL(boolean verifyServerCertificate);

    /**
     * Save values to UCCL configuration
     *
     * @param configurationData configuration data
     */
    void saveConfigurationToUCCL(ConfigurationData configurationData, boolean verifyServerCertificate);

    /**
     * Reads configuration data from preferences and returns it as a ConfigurationData object.
     */
    ConfigurationData getConfigurationDataFromPreferences();
}
