/*
 * Callback through which a finished service discovery lookup delivers its single result.
 */
package com.jaltatia.android.flare.servicediscovery;

import com.jaltatia.android.flare.servicediscovery.result.ServiceDiscoveryResult;

public interface ServiceDiscoveryCompletionHandler {
    void onServiceDiscoveryCompleted(ServiceDiscoveryResult result);
}
