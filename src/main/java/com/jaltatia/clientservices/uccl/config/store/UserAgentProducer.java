package com.jaltatia.clientservices.uccl.config.store;

/**
 * User agent producer contract
 */
public interface UserAgentProducer {

    /**
     * Create User Agent header data depending on configuration
     *
     * @return user agent string
     */
    String getUserAgentString(boolean includeModelNumberHeader);
}
