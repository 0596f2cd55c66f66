package com.jaltatia.android.flare.servicediscovery;

/**
 * Provides separate callbacks to report successful and unsuccessful user detection.
 */
public interface CloudServicesUserDetectionListener {

    /**
     * The response is passed as a plain Object, so listeners must cast it to the type they expect.
     */
    void onUserDetectionSuccessful(CloudService cloudService, Object unifiedPortalDetectResponse);

    void onUserDetectionFailed(CloudService cloudService, CloudDiscoveryError error);

}
