package com.jaltatia.android.flare.servicediscovery;

/**
 * List of all services types which are used in discovery and login process
 */
public enum  CloudService {

    /**
     * Each value selects a discovery path in CloudServicesDiscoveryImpl; EWS has no branch there.
     */
    AEMO,
    EWS,
    ZANG
}
