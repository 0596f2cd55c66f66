/*
 * Callback pair reporting that configuration succeeded, or failed with its retrieval result and
 * the configuration method used.
 */
package com.jaltatia.clientservices.uccl;

import com.jaltatia.clientservices.uccl.autoconfig.RetrieveConfigurationResult;
import com.jaltatia.clientservices.uccl.config.UCConfigurationMethod;

public interface ConfigurationListener {
    void onConfigurationSuccess();
    void onConfigurationFailure(RetrieveConfigurationResult result, UCConfigurationMethod ucConfigurationMethod);
}
