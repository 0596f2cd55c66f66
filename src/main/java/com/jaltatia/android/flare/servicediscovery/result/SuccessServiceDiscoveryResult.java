/*
 * Carries the name-to-URL map of a successful discovery, so that getResultMap returns that map
 * here instead of throwing IllegalStateException as the base class does.
 */
package com.jaltatia.android.flare.servicediscovery.result;

import java.net.URL;
import java.util.Collections;
import java.util.Map;

/**
 Subclass used to indicate that the service discovery was successful
 */
public final class SuccessServiceDiscoveryResult extends ServiceDiscoveryResult {

    private final Map<String, URL> resultMap;

    SuccessServiceDiscoveryResult(Map<String, URL> resultMap) {
        super(ServiceDiscoveryResultType.SUCCESS);
        // Callers get a read-only view over the passed map rather than a copy; a null map throws
        // NullPointerException here.
        this.resultMap = Collections.unmodifiableMap(resultMap);
    }

    @Override
    public Map<String, URL> getResultMap() {
        return resultMap;
    }

    @Override
    public String toString() {
        return resultMap.toString();
    }

}
