/*
 * A stateless factory exposed as one shared constant. The private constructor blocks other
 * instances, and every call returns a fresh UnifiedPortalConfiguration, so callers never share
 * one.
 */
package com.jaltatia.android.flare.unifiedportal;

import com.jaltatia.clientservices.provider.unifiedportal.UnifiedPortalConfiguration;

public final class DefaultUnifiedPortalConfigurationFactory implements UnifiedPortalConfigurationFactory {

    public static final UnifiedPortalConfigurationFactory DEFAULT_UNIFIED_PORTAL_CONFIGURATION_FACTORY = new DefaultUnifiedPortalConfigurationFactory();

    private DefaultUnifiedPortalConfigurationFactory() {

    }

    @Override
    public UnifiedPortalConfiguration createUnifiedPortalConfiguration() {
        return new UnifiedPortalConfiguration();
    }
}
