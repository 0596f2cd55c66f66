package com.jaltatia.clientservices.uccl.autoconfig;

import java.io.File;

/**
 * RetrieveConfigurationTask helper.
 */
interface RetrieveConfigurationTaskFactory {
    /**
     * Creates RetrieveConfigurationTask instance.
     *
     * @return RetrieveConfigurationTask created
     */
    RetrieveConfigurationTask createRetrieveConfigurationTask();

    /**
     * Returns the file which is used for retrieving/storing last automatically configured settings.
     */
    File getLastAutoConfigFile();
}
