package com.jaltatia.android.flare.unifiedportal;

import com.jaltatia.clientservices.provider.unifiedportal.UnifiedPortalConfiguration;

/**
 * Creates the UnifiedPortalConfiguration instances the portal requests are made with.
 */
public interface UnifiedPortalConfigurationFactory {

    /**
     * @return a new configuration, not yet filled in
     */
    UnifiedPortalConfiguration createUnifiedPortalConfiguration();
}
