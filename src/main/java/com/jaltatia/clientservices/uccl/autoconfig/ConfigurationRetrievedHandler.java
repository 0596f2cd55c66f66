package com.jaltatia.clientservices.uccl.autoconfig;

/**
 * Callback for the result of one auto-configuration attempt.
 */
public interface ConfigurationRetrievedHandler {
    /**
     * Implement this method to receive the result of an attempt to perform auto-config
     * @param autoConfigResult The result of the auto-config attempt
     */
    void onConfigurationRetrieved(RetrieveConfigurationResult autoConfigResult);
}
