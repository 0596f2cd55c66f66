package com.jaltatia.android.flare.unifiedportal;

import com.jaltatia.clientservices.provider.unifiedportal.UnifiedPortalConfiguration;
import com.jaltatia.clientservices.unifiedportal.UnifiedPortalError;
import com.jaltatia.clientservices.unifiedportal.UnifiedPortalResources;

/**
 * Receives the outcome of a Unified Portal connection check: the configuration used and the
 * resources the portal offers, or the error that stopped it.
 */
public interface UnifiedPortalConnectionHandler {

    /**
     * The portal answered.
     *
     * @param unifiedPortalConfiguration the configuration the portal was reached with
     * @param unifiedPortalResources     the resources the portal reported
     */
    void onSuccess(UnifiedPortalConfiguration unifiedPortalConfiguration, UnifiedPortalResources unifiedPortalResources);

    /**
     * The portal could not be reached or refused the request.
     *
     * @param unifiedPortalError the reason
     */
    void onError(UnifiedPortalError unifiedPortalError);
}
