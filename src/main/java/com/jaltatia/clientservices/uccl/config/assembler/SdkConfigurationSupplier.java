package com.jaltatia.clientservices.uccl.config.assembler;

import com.jaltatia.clientservices.client.ClientConfiguration;
import com.jaltatia.clientservices.user.UserConfiguration;

/**
 * Provides access to the UC Client configurations that should be used while initializing the Jaltatia SDK.
 */
public interface SdkConfigurationSupplier {

    /**
     * Get the UC Client configuration values that should be used while initializing the SDK Client.
     * @return the SDK Client configuration values
     */
    ClientConfiguration getClientConfiguration();

    /**
     * Get the UC Client configuration values that should be used when building an SDK User Configuration.
     * @return the SDK User configuration values
     */
    UserConfiguration getSdkUserConfiguration();

}
