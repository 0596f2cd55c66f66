package com.jaltatia.android.flare.servicediscovery;

import com.jaltatia.clientservices.unifiedportal.UnifiedPortalError;

/**
 * Provides separate callbacks to report successful and unsuccessful user validation.
 */
public interface CloudServicesUserValidationListener {

    void onUserValidationSuccessful(CloudService cloudService);

    /**
     * Failures carry the unified portal error, whereas detection failures carry a
     * CloudDiscoveryError.
     */
    void onUserValidationFailed(CloudService cloudService, UnifiedPortalError error);

}
