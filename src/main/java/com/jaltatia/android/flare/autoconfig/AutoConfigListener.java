package com.jaltatia.android.flare.autoconfig;

import com.jaltatia.clientservices.uccl.autoconfig.RetrieveConfigurationResult;

/**
 * Told how each automatic configuration (settings file retrieval and apply) ended.
 */
public interface AutoConfigListener {

    void onAutoConfigSuccess();

    void onAutoConfigFailure(RetrieveConfigurationResult retrieveConfigurationResult);
}
